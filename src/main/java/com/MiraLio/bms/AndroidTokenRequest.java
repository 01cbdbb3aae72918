package com.MiraLio.bms;

import java.util.HashMap;
import java.util.Map;

// Clase creada para hacerle una petición al servidor, además de obtener la url, permitimos pasarle algo más
// En concreto la androidToken
// Recibimos las funciones a ejecutar para el callback (cuando se completa la llamada) y para el errorCallback (cuando no se consiga hacer la petición)
class AndroidTokenRequest extends com.android.volley.toolbox.StringRequest
{
    // Nos permite acceder fácilmente a la actividad con la que estamos trabajando
    final map activity;

    // La token de la compra de Map Pro que se le pasará al servidor
    final String androidToken;


    /**
     * androidToken is the only extra value sent. It is stored here and read back when the request
     * builds its parameters.
     */
    AndroidTokenRequest(map activity, int method, String url, com.android.volley.Response.Listener<String> successListener, com.android.volley.Response.ErrorListener errorListener, String androidToken)
    {
        super(method, url, successListener, errorListener);
        this.activity = activity;
        this.androidToken = androidToken;
    }

    // Esta función nos permite enviar algo más al servidor
    @Override
    protected Map<String, String> getParams()
    {
        // A new map is built on each call with a single entry, so the body carries only
        // androidToken.
        Map<String,String> params = new HashMap<String, String>();
        params.put("androidToken",this.androidToken);
        return params;
    }
}
