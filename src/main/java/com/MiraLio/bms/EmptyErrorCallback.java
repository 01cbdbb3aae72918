package com.MiraLio.bms;

// Función que se ejecutará cuando llegue un error la respuesta del servidor
// En este caso la respuesta del servidor no se trata, por eso esta función está vacía
class EmptyErrorCallback implements com.android.volley.Response.ErrorListener
{
    final map activity;
    EmptyErrorCallback(map activity)
    {
        this.activity = activity;
    }
    /**
     * Errors are dropped without logging, so a failed request leaves no trace here.
     */
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error)
    {
        // Dejar en blanco a propósito
    }
}
