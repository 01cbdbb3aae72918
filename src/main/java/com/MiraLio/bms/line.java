/*
 * Shows the detail page for one transport line that was chosen elsewhere and stored in the shared
 * static StopData fields. onCreate reads the selected code and name from StopData, binds the
 * views, hides the subtitle and the more-info button, and then calls buildRouteDescription. That
 * method wraps one hard-coded HTML stop list in a style sized to the screen diagonal and loads the
 * result into a WebView. The button handlers open the map, stops and timetable screens, or the web
 * page whose address the description step stored. If no line is selected, the method logs an
 * analytics event and sends the user back through the main screen to the lines list.
 */
package com.MiraLio.bms;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

/** A top level activity to show a detailed screen with information on a given transport line.
 **/

public class line extends android.support.v7.app.AppCompatActivity
{

    // State items:
    Button moreInfoButton;
    /**
     * This is set only in the "011" branch of buildRouteDescription, and moreInfo reads it; the
     * button that calls moreInfo is made visible only in that same branch.
     */
    String infoUrl;
    /**
     * In onCreate each of these is raised above its siblings with bringToFront, so it draws over
     * views that overlap it in the layout.
     */
    ImageView clockImage, postImage, mapImage;
    /**
     * This stays hidden unless the selected code is "009" or "010", which have a two-line
     * subtitle.
     */
    TextView subtitleView;

    /**
     * This is assigned in onCreate and assigned again in the null-selection branch before an event
     * is logged.
     */
    private FirebaseAnalytics analytics;

    // Determine if the user's screen is large or not:
    public boolean isLargeScreen(Context context) {
        // The metrics give the pixel counts and the physical pixels per inch on each axis, so
        // pixels divided by dpi gives inches.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // An int divided by a float is float division, so fractional inches are kept.
        float widthInches = metrics.widthPixels / metrics.xdpi;
        float heightInches = metrics.heightPixels / metrics.ydpi;
        // The diagonal follows from Pythagoras. For example, 1080x1920 px at 420 dpi on both axes
        // gives 2.571 and 4.571 inches, sqrt(6.61 + 20.90) ≈ 5.25, which is below the threshold.
        double diagonalInches = Math.sqrt((Math.pow(widthInches, 2.0)
                + Math.pow(heightInches, 2.0)));
        // Screens of 5.7 inches or more get the larger 1.5em text and the narrower side margins in
        // buildRouteDescription.
        return diagonalInches >= 5.7;
    }

    // This function will be executed when the user clicks the "Map" button:
    public void goToMap(View view) {
        // Each navigation handler starts its target activity on top of this one without extras, so
        // the target has to find the selected line on its own.
        Intent for_change = new Intent(this, map.class);
        startActivity(for_change);
    }

    // This function will be executed when the user clicks the "Stops" button:
    public void goToStops(View view) {
        Intent for_change = new Intent(this, stops.class);
        startActivity(for_change);
    }

    // This function will be executed when the user clicks the "Times" button:
    public void goToTimetables(View view) {
        Intent for_change = new Intent(this, timetables.class);
        startActivity(for_change);
    }

    // Builds the HTML description of the current line's stops:
    public void buildRouteDescription (){
        // Depending on the selected line, we'll show the stops description.
        String line = StopData.selectedLineCode;
        // This string is built in three parts: an opening html/body tag with inline style, then
        // the stop list for the line, then the closing tags, which are always appended.
        String textBoxDescription;
        // Large screen logic:
        if (isLargeScreen(this)) {
            // The large-screen style uses a bigger font and percentage margins; otherwise the text
            // is smaller with a uniform 3% margin.
            textBoxDescription = "<html><body style='text-align: center; " +
                    "font-family: Helvetica, Arial; " +
                    "font-size: 1.5em; margin: 2% 5% 2% 5%;'>";
        }
        else { textBoxDescription = "<html><body " +
                "style='text-align: center; " +
                "font-family: Helvetica, Arial; " +
                "font-size: .9em; margin: 3%;'>";
        }

        // StopData.selectedLineCode is static state shared across screens, so this can be null
        // when the activity starts before any line has been picked.
        if (line == null){
            // No line selected: report it and send the user back to the lines list
            analytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            // The event is reported as a content selection with a fixed text id, so it can be
            // found among analytics events.
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Android - Bug: #0050");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            Intent mainIntent = new Intent(this, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK finishes every activity in the current task and
            // makes the main activity the new root, with no transition animation.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            Intent linesIntent = new Intent(this, lines.class);
            startActivity(mainIntent);
            // The toast uses the application context, so it still shows after this activity is
            // removed by the task clear.
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.msgBugLines), Toast.LENGTH_SHORT).show();
            // The lines list is started after the main activity, so it sits on top and the user
            // lands there with the main screen behind it.
            startActivity(linesIntent);
        } else {
            // The branches are separate ifs, not else-ifs, but the codes are distinct strings, so
            // at most one appends text. An unknown code appends nothing and leaves an empty page.
            // Stop names use HTML entities for accented letters. In lines with two directions,
            // "->" separates the outbound and return stops, spans before it are red and spans
            // after it are blue.
            if (line.equals("001")) {
                textBoxDescription += "Front&oacute;n (Cabrerizos) - <span style='color:red'>Miguel de Cervantes - Campo de F&uacute;tbol - Camino de la Ace&ntilde;a - La Cuesta - Puente Ctra. Aldealengua - Ctra. Aldealengua 1  - Ctra. Aldealengua 41-43 - Colombia - Avda. Comuneros</span> - Plaza de Espa&ntilde;a - Gran V&iacute;a -> Plaza de Espa&ntilde;a - <span style='color: blue'>Avda. Comuneros (Centro Salud) - Colombia - Jes&uacute;s Arambarri - Camino de Salamanca (Parque de la Recova) - Camino de Salamanca (Consultorio) - Parque de la Armu&ntilde;a</span> - Front&oacute;n (Cabrerizos)";
            }
            // Lines "002" and "014" start with the same stops; "014" extends the route with
            // colored segments and a return leg in reverse order.
            if (line.equals("002")) {
                // 2: Navahonda - Gran Vía
                textBoxDescription += "Navahonda con c/ Soria - Ctra. Navahonda - La Vereda (1&ordf; entrada) - La Vereda (Albahonda 3) - La Vereda (antes de la rotonda) - c/ B&eacute;jar con c/ Ledesma - Hermanos Churriguera - Gil de Onta&ntilde;&oacute;n (con glorieta) - Gil de Onta&ntilde;&oacute;n (con c/ Sta. Marta) - Santa Marta (consultorio/piscinas) - El Arroyo - Montalvo III - Montalvo I (Rest. Don Carlos) - Montalvo I (Cepsa) - Campo de Tiro - Avda. Reyes de Espa&ntilde;a - Gran V&iacute;a";
            }
            if (line.equals("003")) {
                // 3: Urb. Sta. Bárbara - Gran Vía
                textBoxDescription += "Urb. Santa B&aacute;rbara - Los Montalvos - Urb. Mirador Montalvo - Pe&ntilde;asolana (Multiusos) - Cruce Pe&ntilde;asolana - Piscinas - Urb. Pe&ntilde;asolana - Recinto Ferial - Comandante Jer&eacute;z - Avda. La Salle - Hospitales - Avda. Mirat - Gran V&iacute;a";
            }
            if (line.equals("004")) {
                // 4: Piscinas - Gran Vía
                textBoxDescription += "Piscinas - <span style='color:red'>Avda. Prado Pocito</span> - Aldebar&aacute;n-Lago - <span style='color:red'>Valdelagua-Pr&iacute;ncipe Felipe - Virgen del Carmen - Juli&aacute;n Besteiro - Farmacia</span> - Ctra. Madrid 38 - E.Leclerc - <span style='color:red'>Urb. La Fontana</span> - El Tormes - <span style='color:red'>Hospital de Salamanca</span> - Reyes de Espa&ntilde;a - Gran V&iacute;a -> Reyes de Espa&ntilde;a - <span style='color:blue'>Muro de S. Jos&eacute; - Las Torres</span> - El Tormes - E.Leclerc - Ctra. Madrid 38 - <span style='color:blue'>Ctra. Madrid Farmacia - Urb. Versalles - Urb. Los &aacute;lamos - Hotel Regio - Residencia San Camilo - P&deg; Valdelagua</span> - Aldebar&aacute;n-Lago - <span style='color:blue'>Atyka - Los Pavos-Alondras - Capilla de Santiago Apostol - Marosan-Urraca - Prado Valdelagua</span> - Piscinas";
            }
            // This list repeats the stops of "004" and adds extra stops before the turn and after
            // it.
            if (line.equals("005")) {
                textBoxDescription += "Piscinas - <span style='color:red'>Avda. Prado Pocito</span> - Aldebar&aacute;n-Lago - <span style='color:red'>Valdelagua-Pr&iacute;ncipe Felipe - Virgen del Carmen - Juli&aacute;n Besteiro - Farmacia</span> - Ctra. Madrid 38 - Signo XXV - <span style='color:red'>Urb. La Fontana</span> - El Tormes - <span style='color:red'>Hospital de Salamanca</span> - Reyes de Espa&ntilde;a - Casa Lis - <span style='color:red'>La Vaguada</span> - Hospitales - Avda. Filiberto Villalobos, 2 - Estaci&oacute;n de Autobuses -> <span style='color:blue'>Facultad de Medicina</span> - Avda. Filiberto Villalobos, 2 - Hospitales - Casa Lis - Reyes de Espa&ntilde;a - <span style='color:blue'>Muro de S. Jos&eacute; - Las Torres</span> - El Tormes - Signo XXV - Ctra. Madrid 38 - <span style='color:blue'>Ctra. Madrid Farmacia - Urb. Versalles - Urb. Los &aacute;lamos - P&deg; Valdelagua</span> - Aldebar&aacute;n-Lago - <span style='color:blue'>Atyka - Los Pavos-Alondras - Capilla de Santiago Apostol - Marosan-Urraca - Prado Valdelagua</span> - Piscinas";
            }
            if (line.equals("006")) {
                textBoxDescription += "Las Canteras - Ctra. Villares - San Miguel - San Miguel Colegio - Ctra. Ledesma - Salesianos - <span style='color:red'>Avda. Villamayor 73 - Avda. Villamayor 31</span> - Avda. Mirat - Gran V&iacute;a -> <span style='color:blue'>Avda. Villamayor 28 - Avda. Villamayor 68</span> - Salesianos - Ctra. Ledesma - San Miguel Colegio - San Miguel - Ctra. Villares - Las Canteras";
            }
            if (line.equals("007")) {
                // 7: Pajarón - Av. Italia
                textBoxDescription += "Pajaron-P&aacute;ramos - Ma&iacute;z 16 - F&aacute;tima-Almendros - F&aacute;tima - Juncal - Iglesia - Restaurante Igeldo - Segunda - Cruce con Urb. Las Herraduras - Rotonda Puente Gudino - Avda. R&iacute;o Villamayor - Hotel Do&ntilde;a Brigida - Urb. R&iacute;o Tormes/Vega de Salamanca - Arco Urbanizaci&oacute;n - Estaci&oacute;n de Autobuses - Avda. Italia";
            }
            if (line.equals("008")) {
                textBoxDescription += "La Charca - Front&oacute;n - Mes&oacute;n - Camping - Las Canteras - Ctra. Villares - San Miguel - San Miguel Colegio - Ctra. Ledesma - Salesianos - <span style='color:red'>Avda. Villamayor 73 - Avda. Villamayor 31</span> - Gabriel y Gal&aacute;n - Gran V&iacute;a -> <span style='color:blue'>Avda. Villamayor 28 - Avda. Villamayor 68</span> - Salesianos - Ctra. Ledesma - San Miguel Colegio - San Miguel - Ctra. Villares - Las Canteras - Camping - Mes&oacute;n - Front&oacute;n - La Charca";
            }
            // The subtitle set in onCreate for this code and for "010" lists two variants of the
            // route.
            if (line.equals("009")) {
                textBoxDescription += "San Crist&oacute;bal - <span style='color:red'>Ctra. Fuentesa&uacute;co - Piscinas</span> - Front&oacute;n - Parque - <span style='color:red'>Ruise&ntilde;ores</span> - Las Bizarricas - El Viso - Glorieta Ruta de la Plata - Torres Villarroel (Cines Van Dyck) - Avda. Mirat - Gran V&iacute;a -> Avda. Mirat - <span style='color:blue'>Torres Villarroel (Carnicer&iacute;a Mulas)</span> - Torres Villarroel (Cines Van Dyck) - Glorieta Ruta de la Plata - <span style='color:blue'>Helm&aacute;ntico</span> - El Viso - Las Bizarricas - <span style='color:blue'>Silo</span> - Parque - Front&oacute;n - <span style='color:blue'>Polideportivo - Monterrubio</span> - San Crist&oacute;bal";
            }
            if (line.equals("010")) {
                textBoxDescription += "San Crist&oacute;bal - Front&oacute;n - Parque - Pol. Los Villares (Honda) - <span style='color:red'>Pol. Los Villares (Renault) - Pol. Los Villares (Uni&oacute;n Ferretera) - Pol. Los Villares (Bazar)</span> - Avda. San Agust&iacute;n (Colegio San Agust&iacute;n) - Avda. San Agust&iacute;n (Cl&iacute;nica Campoamor) - Torres Villarroel (Cines Van Dyck) - Avda. Mirat - Gran V&iacute;a -> Avda. Mirat - <span style='color:blue'>Torres Villarroel (Carnicer&iacute;a Mulas)</span> - Torres Villarroel (Cines Van Dyck) - Avda. San Agust&iacute;n (Cl&iacute;nica Campoamor) - Avda. San Agust&iacute;n (Colegio San Agust&iacute;n) - <span style='color:blue'>Pol. Los Villares (Gasolinera) - Pol. Los Villares (Muebles Boom) - Pol. Los Villares (Rodero)</span> - Pol. Los Villares (Honda) - Parque - Front&oacute;n - San Crist&oacute;bal";
            }
            // Only this branch changes the button. It depends on onCreate having assigned
            // moreInfoButton before buildRouteDescription is called, or setText would fail on a
            // null field.
            if (line.equals("011")) {
                // 11: Cosme
                if( getResources().getString(R.string.language).equals("es")) {
                    // Button text is plain Java text rather than HTML, so the accent is written
                    // directly instead of as an entity.
                    moreInfoButton.setText("Más información aquí");
                    textBoxDescription += "Aldeatejada - La Vaguada - Gran V&iacute;a - Plaza Gabriel y Gal&aacute;n - Estaci&oacute;n de Autobuses -> Avda. Mirat 35 - Gran V&iacute;a - La Vaguada - Aldeatejada<br/><br/>" +
                            "Servicio proporcionado por Cosme Autocares";
                }
                else{
                    moreInfoButton.setText("More information here");
                    textBoxDescription += "Aldeatejada - La Vaguada - Gran V&iacute;a - Plaza Gabriel y Gal&aacute;n - Estaci&oacute;n de Autobuses -> Avda. Mirat 35 - Gran V&iacute;a - La Vaguada - Aldeatejada<br/><br/>" +
                            "Service provided by Cosme Autocares";
                }
                // The address is stored for moreInfo, and the button, hidden in onCreate, becomes
                // visible only here.
                infoUrl = "http://www.autocarescosme.com/rutas/metropolitano/salamanca-aldeatejada";
                moreInfoButton.setVisibility(View.VISIBLE);
            }
            // Unlike the other two-direction lists, this circular route has no "->" marker; the
            // outward and return halves differ only by color.
            if (line.equals("012")) {
                // 12: Circular
                textBoxDescription += "Front&oacute;n - Polideportivo - Monterrubio - San Crist&oacute;bal - Parque - Ruise&ntilde;ores - El Viso - Helm&aacute;ntico - Las Canteras - Ctra. Villares - San Miguel Colegio - San Miguel - Ctra. Ledesma - Salesianos - <span style='color:red'>Avda. Villamayor 68 - Avda. Villamayor 28 - Avda. Mirat</span> - Gran V&iacute;a - <span style='color:blue'>Gabriel y Gal&aacute;n - Avda. Villamayor 31 - Avda. Villamayor 73</span> - Salesianos - Ctra. Ledesma - San Miguel - San Miguel Colegio - Ctra. Villares - Las Canteras - Helm&aacute;ntico - El Viso - Ruise&ntilde;ores - Parque - San Crist&oacute;bal - Monterrubio - Polideportivo - Front&oacute;n";
            }
            // This is the last numeric line code; the checks below match full route names instead
            // of codes.
            if (line.equals("013")) {
                textBoxDescription += "Aldeaseca - Polideportivo - Front&oacute;n - Parque - Silo - Las Bizarricas - El Viso - Glorieta Ruta de la Plata - <span style='color:red'>Pe&ntilde;a de Francia</span> - Av. de Portugal -> Glorieta Ruta de la Plata - <span style='color:blue'>Helm&aacute;ntico</span> - El Viso - Las Bizarricas - Silo - Parque - Front&oacute;n - Polideportivo - Aldeaseca";
            }
            if (line.equals("014")) {
                textBoxDescription += "Navahonda con c/ Soria - Ctra. Navahonda - La Vereda (1\u00aa entrada) - La Vereda (Albahonda 3) - La Vereda (antes de la rotonda) - c/ B&eacute;jar con c/ Ledesma - Hermanos Churriguera - Gil de Onta&ntilde;&oacute;n (con glorieta) - Gil de Onta&ntilde;&oacute;n (con c/ Sta. Marta) - Santa Marta (consultorio/piscinas) - El Arroyo - Montalvo III - Montalvo I (Rest. Don Carlos) - Montalvo I (Cepsa) - Campo de Tiro - <span style='color:red'>Casa Lis - La Vaguada - Paseo San Vicente 101 - Av. Filiberto Villalobos 2</span> - Pe&ntilde;a de Francia (Escuela de Idiomas) - <span style='color:blue'>Av. de los Maristas SN - Av. de los Maristas 1 - Paseo San Vicente 106 - San Gregorio SN - Av. Reyes de Espa&ntilde;a</span> - Campo de Tiro - Montalvo I (Cepsa) - Montalvo I (Rest. Don Carlos) - Montalvo III - El Arroyo - Santa Marta (consultorio/piscinas) - Gil de Onta&ntilde;&oacute;n (con c/ Sta. Marta) - Gil de Onta&ntilde;&oacute;n (con glorieta) - c/ B&eacute;jar con c/ Ledesma - Hermanos Churriguera - La Vereda (antes de la rotonda) - La Vereda (Albahonda 3) - La Vereda (1\u00aa entrada) - Ctra. Navahonda - Navahonda con c/ Soria";
            }
            //  REGIONAL LINES
            if (line.equals("Calzada - Salamanca")) {
                // A Calzada desde Salamanca
                textBoxDescription += "Calzada de Valdunciel (Plaza) - Castellanos de Villiquera 1 - Castellanos de Villiquera 2 - <span style='color:red'>Cruce Aldeaseca - Helm&aacute;ntico - Glorieta Ruta de la Plata</span> - Torres Villarroel 2 -> <span style='color:blue'>Avda. Mirat (Junto Musical Iglesias) - Glorieta Ruta de la Plata (Junto Carrefour) - c/ Campillo (Junto Caja Rural)</span> - Castellanos de Villiquera 2 - Castellanos de Villiquera 1 - Calzada de Valdunciel (Plaza)";
            }
            // These keys must match the stored selection exactly, including accents such as the á
            // here, because equals compares characters exactly.
            if (line.equals("Estadio Helmántico - Salamanca")) {
                textBoxDescription += "Estadio Helm&aacute;ntico - Gabriel y Gal&aacute;n - Avda. Mirat (Musical Iglesias)";
            }
            if (line.equals("Aldearrubia - Salamanca")) {
                textBoxDescription += "Aldearrubia - <span style='color:red'>San Morales - Aldealengua - Alto del Rollo</span> - Gran V&iacute;a -> <span style='color:blue'>Plaza Espa&ntilde;a - Avda. Comuneros (Rotonda Alto del Rollo) - Aldealengua</span> - Aldearrubia";
            }
            if (line.equals("Santiz - Salamanca")) {
                // After two line breaks, this entry adds a note that holds only on certain
                // weekdays, with underlined day names.
                textBoxDescription += "Santiz - Palacios del Arzobispo - Zamayon - Aldearrodrigo - Torresmenudas - Forfoleda - Calzada de Valdunciel (Plaza) - Castellanos de Villiquera 1 - Castellanos de Villiquera 2 - <span style='color:red'>Cruce Aldeaseca - Helm&aacute;ntico - Glorieta Ruta de la Plata</span> - Estaci&oacute;n de Autobuses -> <span style='color:blue'>Glorieta Ruta de la Plata (Carrefour) - Helm&aacute;ntico - c/ Campillo (Caja Rural)</span> - Castellanos de Villiquera 2 - Castellanos de Villiquera 1 - Calzada de Valdunciel (Plaza) - Forfoleda - Torresmenudas - Aldearrodrigo - Zamayon - Palacios del Arzobispo - Santiz<br/><br/>Solo <u>lunes</u> y <u>viernes</u> laborables, 7:25 y 18:30: El Arco - San Pelayo";
            }
            // The regional routes from here on list stops in one direction only, with no "->"
            // return leg or colored segments.
            if (line.equals("Aldearrubia - Villares de la Reina")) {
                //  Aldearrubia - Villares de la Reina
                textBoxDescription += "Aldearrubia - San Morales - Ace&ntilde;a de la Fuente - Aldealengua - Arenal del &aacute;ngel - Vivero Forestal - Casablanca - Centro de Salud Garrido Norte - Villares de la Reina";
            }
            if (line.equals("La Granja - Villares de la Reina")) {
                //  La Granja - Villares de la Reina
                textBoxDescription += "La Granja - Cabrerizos (Correos) - Cabrerizos (Front&oacute;n) - Cabrerizos (c/ Ace&ntilde;a) - Cabrerizos (c/ La Cuesta) - Centro de Salud Garrido Norte - Villares de la Reina";
            }
            if (line.equals("Aldehuela de los Guzmanes - Villares de la Reina")) {
                //  Aldehuela de los Guzmanes - Villares de la Reina
                textBoxDescription += "Aldehuela de los Guzmanes - Las Dunas - Centro de Salud Garrido Norte - Villares de la Reina";
            }
            // The key keeps the accented "Armuña" while the displayed text uses the &ntilde;
            // entity. Only the key has to match the selection.
            if (line.equals("Carbajosa de la Armuña - Centro de Salud Garrido Norte")) {
                //  Carbajosa de la Armuña - Centro de Salud Garrido Norte
                textBoxDescription += "Carbajosa de Armu&ntilde;a - La Mata de Armu&ntilde;a - Mozodiel del Camino - Monterrubio de la Armu&ntilde;a - San Cristobal de la Cuesta - Villares de la Reina - Centro de Salud Garrido Norte";
            }
            if (line.equals("Gudino - Centro de Salud Garrido Norte")) {
                //  Gudino - Centro de Salud Garrido Norte
                textBoxDescription += "Gudino - Cabeza Malla / Los Rosales / Los &aacute;lamos - Villamayor (1&ordf; Parada Bus c/ San Miguel) - Villamayor (2&ordf; Parada Bus c/ San Miguel) - Anantapur - Las Canteras - Las Bizarricas / El Viso - Villares de la Reina - Centro de Salud Garrido Norte";
            }
            if (line.equals("Urb. Las Cecilias - Centro de Salud Garrido Norte")) {
                //  Urb. Las Cecilias - Centro de Salud Garrido Norte
                textBoxDescription += "Urbanizaci&oacute;n las Cecilias - Urbanizaci&oacute;n Las Gavias/Camino de la Mata - Urbanizaci&oacute;n las Palomas - Castellanos de Villiquera - Urbanizaci&oacute;n la Guada&ntilde;a / Urbanizaci&oacute;n Castellanas - Urb. Arroyo de la Encina / Urb. El Arroyo - Urb. El Mirador de Villiquera - Aldeaseca de la Armu&ntilde;a - Fuente Serrana - El Helm&aacute;ntico - Villares de la Reina - Centro de Salud Garrido Norte";
            }
            if (line.equals("Carrascal - Centro de Salud Garrido Norte")) {
                //  Carrascal - Centro de Salud Garrido Norte
                textBoxDescription += "Carrascal - Juzbado - Almenara de Tormes - Valverdon - Zorita - Mozodiel de Sanchi&ntilde;igo - Las Acacias - El Pajar&oacute;n / Los P&aacute;ramos - Los Almendros - Villares de la Reina - Centro de Salud Garrido Norte";
            }
        }
        // This also runs in the null branch, so the closing tags are always present before the
        // WebView gets the page.
        textBoxDescription += "</body></html>";     // Close the page
        ((WebView) findViewById(R.id.descriptionWV)).loadDataWithBaseURL(null, textBoxDescription, "text/html", "UTF-8", null);
    }

    // Open more route information
    public void moreInfo(View view){
        // Uri.parse takes the infoUrl string that buildRouteDescription stored, and ACTION_VIEW
        // lets the system pick an app to show it.
        Intent openURL = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(infoUrl));
        startActivity(openURL);
    }

    /**
     * The order matters here: the layout must be set before findViewById, and the button must be
     * found and hidden before buildRouteDescription can show it again for line "011".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_line);

        // The title comes from the same static StopData selection as the line code, so both have
        // to be set before this activity starts.
        setTitle(StopData.selectedLineName);

        analytics = FirebaseAnalytics.getInstance(this);

        subtitleView = findViewById(R.id.subtitleLine);
        subtitleView.setVisibility(View.GONE);
        // Calling equals on the constant avoids a NullPointerException when no line code is
        // selected; that case is left to buildRouteDescription.
        if ("009".equals(StopData.selectedLineCode)) {
            subtitleView.setText("25: Desde y hasta Monterrubio\n35: Desde y hasta San Cristóbal");
            subtitleView.setVisibility(View.VISIBLE);
        }
        if ("010".equals(StopData.selectedLineCode)) {
            subtitleView.setText("33: Desde y hasta Villares\n36: Desde y hasta San Cristóbal");
            subtitleView.setVisibility(View.VISIBLE);
        }
        clockImage = findViewById(R.id.clockImg);
        clockImage.bringToFront();
        postImage = findViewById(R.id.postImg);
        postImage.bringToFront();
        mapImage = findViewById(R.id.mapImg);
        mapImage.bringToFront();
        moreInfoButton = findViewById(R.id.moreInfoButton);
        // Clearing the transformation method stops the button from changing its text, such as the
        // default all-caps of AppCompat buttons, so the text shows as set.
        moreInfoButton.setTransformationMethod(null);
        moreInfoButton.setVisibility(View.GONE);

        buildRouteDescription();
    }

    /**
     * No items are added to the menu, and returning true still tells the framework the menu is to
     * be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return true;
    }

    /**
     * Every item is reported as handled by returning true, so the default handling in the
     * superclass is never reached.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return true;
    }

};
