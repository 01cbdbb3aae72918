package com.MiraLio.bms;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

// Se ejecuta cuando se mueve el switch del mapa
class MapProCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    final map activity;
    /**
     * Only the exact string "1" takes the paid branch. Null or any other value is handled as a
     * free user.
     */
    final String mapProUnlocked;
    final String storedToken;

    MapProCheckedListener(map activity, String mapProUnlocked, String storedToken)
    {
        this.activity = activity;
        this.mapProUnlocked =mapProUnlocked;
        this.storedToken = storedToken;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if(isChecked) // Si se ha encendido
        {
            if(mapProUnlocked != null && mapProUnlocked.equals("1")) // Será true cuando el usuario ya haya pagado
            {
                // Connectivity is checked only at the moment the switch moves, not while the map
                // stays shown.
                if (activity.isNetworkAvailable()) // Si tiene una conexión disponible
                {
                    // Se muestra el mapa, se oculta el botón de pagar y la imagen por defecto del mapa
                    Button buyButton = activity.findViewById(R.id.buyMapProButton);
                    WebView webView = activity.findViewById(R.id.mapPro);
                    final ImageView img = activity.findViewById(R.id.mapImg);
                    buyButton.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    img.setVisibility(View.GONE);

                    // Obtenemos el idioma de la máquina y la id de la línea seleccionada
                    String lan = Locale.getDefault().getLanguage();
                    // Read from StopData when the switch moves, not when the listener was built,
                    // so it follows the line selected at that time.
                    String rid = StopData.selectedLineCode;

                    // Codificamos correctamente la token guardada, especialmente si tiene espacios; para que no nos de problemas
                    String encodedToken = "";
                    try
                    {
                        // Spaces become '+' and other reserved characters are percent-encoded,
                        // e.g. "a b/c" becomes "a+b%2Fc".
                        encodedToken = URLEncoder.encode(storedToken, "UTF-8");
                    }
                    catch (UnsupportedEncodingException ex)
                    {
                        // Every Java platform supports UTF-8, so this path is not expected to run.
                        // It only strips whitespace and encodes nothing else.
                        encodedToken = storedToken.replaceAll("\\s+",""); // Remove all spaces from a string
                    }

                    // Cargamos nuestra API pasando el idioma y la id de la parada
                    String url = "https://www.transit-app.example/api/map/show.php?lan=" + lan + "&rid=" + rid + "&android=" + encodedToken;
                    // If rid is null, string concatenation sends the text "null" as its value.
                    webView.loadUrl(url);

                    // De esta forma se escala para que cuando se haga zoom sobre el mapa, no se vea descuadrado
                    webView.getSettings().setUseWideViewPort(true);
                    webView.getSettings().setJavaScriptEnabled(true);
                }
                else
                {
                    // No tiene conexión, se oculta el botón de pagar, el mapa así como se muestra la imagen por defecto
                    Button buyButton = activity.findViewById(R.id.buyMapProButton);
                    WebView webView = activity.findViewById(R.id.mapPro);
                    ImageView img = activity.findViewById(R.id.mapImg);
                    buyButton.setVisibility(View.GONE);
                    webView.setVisibility(View.GONE);
                    img.setVisibility(View.VISIBLE);

                    // Pedimos al usuario que tenga conexión
                    android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(activity);
                    alertDialogBuilder.setTitle(R.string.thisServiceNeedsInternet);
                    // Accepting the dialog finishes the map activity, so the user leaves the
                    // screen instead of staying on the offline image.
                    alertDialogBuilder.setNegativeButton(R.string.accept,new FinishMapOnClick(this));
                    alertDialogBuilder.show();
                }
            }
            else
            {
                // En el caso de que el usuario no haya pagado todavía la versión PRO, se muestra como si fuera el usuario free

                if (activity.isNetworkAvailable()) // Si tenemos conexión a internet
                {
                    // Mostramos el botón de pagar, seguido del mapa con la versión gratuita y ocultamos la primera imagen del mapa
                    Button buyButton = activity.findViewById(R.id.buyMapProButton);
                    WebView webView = activity.findViewById(R.id.mapPro);
                    ImageView img = activity.findViewById(R.id.mapImg);
                    buyButton.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.VISIBLE);
                    img.setVisibility(View.GONE);

                    String lan = Locale.getDefault().getLanguage();
                    // Enviamos promo a 1 al servidor
                    String url = "https://www.transit-app.example/api/map/show.php?lan=" + lan + "&promo=1";
                    webView.loadUrl(url);

                    webView.getSettings().setUseWideViewPort(true);
                    webView.getSettings().setJavaScriptEnabled(true);

                }
                else
                {
                    // Sin conexión: se oculta el mapa y se pide al usuario que tenga conexión
                    Button buyButton = activity.findViewById(R.id.buyMapProButton);
                    WebView webView = activity.findViewById(R.id.mapPro);
                    ImageView img = activity.findViewById(R.id.mapImg);
                    buyButton.setVisibility(View.GONE);
                    webView.setVisibility(View.GONE);
                    img.setVisibility(View.VISIBLE);

                    android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(activity);
                    alertDialogBuilder.setTitle(R.string.thisServiceNeedsInternet);
                    alertDialogBuilder.setNegativeButton(R.string.accept,new FinishMapOnClickAlt(this));
                    alertDialogBuilder.show();
                }
            }
        }
        else // Si se apaga
        {
            // Se oculta el mapa y el botón de pagar y se vuelve a mostrar la imagen inicial del mapa
            Button buyButton = activity.findViewById(R.id.buyMapProButton);
            WebView webView = activity.findViewById(R.id.mapPro);
            ImageView img = activity.findViewById(R.id.mapImg);
            // Turning the switch off hides both the map and the buy button, whatever the paid
            // state or connection.
            buyButton.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
        }
    }
}
