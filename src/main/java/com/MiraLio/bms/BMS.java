package com.MiraLio.bms;

import android.app.Application;

// Esta clase nos permite hacer cosas cuando se lanza la aplicación
// Antes de que ningún activity esté preparado del todo

public class BMS extends Application
{

}
