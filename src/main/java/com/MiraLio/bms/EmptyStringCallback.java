package com.MiraLio.bms;

// Función que se ejecutará cuando llegue 'correctamente' la respuesta del servidor
// En este caso la respuesta del servidor no se trata, por eso esta función está vacía
class EmptyStringCallback implements com.android.volley.Response.Listener<String>
{
    final map activity;
    EmptyStringCallback(map activity)
    {
        this.activity = activity;
    }
    /**
     * Any response is ignored, including null or empty.
     */
    @Override
    public void onResponse(String response)
    {
        // Dejar en blanco a propósito
    }
}
