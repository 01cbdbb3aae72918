package com.MiraLio.bms;

import android.content.ComponentName;
import android.os.IBinder;

	/**
	 * Stores the bound service on the map activity and starts its setup task once the connection
	 * is up.
	 */
	class MapServiceConnection implements android.content.ServiceConnection
	{
		final map mapActivity;

        // Tiene que recibir la actividad map para acceder a sus propiedades después
		MapServiceConnection(map mapActivity)
		{
			this.mapActivity = mapActivity;
		}

        // Esto se ejecuta automáticamente cuando se ha conectado el servicio
		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
            // Obtenemos un apuntador al servicio de la API
			this.mapActivity.billingService = com.android.vending.billing.IInAppBillingService.Stub.asInterface(service);

            // Lanzamos un AsyncTask
            // El cuerpo del asynctask viene en la clase map
            (mapActivity.new PurchaseLookupTask(mapActivity)).execute();
		}

		/**
		 * After a disconnect, billingService is null, so code in map has to handle that state.
		 */
		@Override
		public void onServiceDisconnected(ComponentName name)
		{
            // El servicio se ha desconectado
            mapActivity.billingService = null;
		}
	}
