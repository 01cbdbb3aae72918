/*
 * Maps three-digit stop code strings to stop display names, and the constructor adds every entry,
 * so a new instance is complete as soon as it is built. Callers look a name up with get(code), and
 * a code with no entry gives null. As a plain HashMap, the instance stays modifiable after
 * construction, and iterating over it does not follow the order in which the codes were put.
 */
package com.MiraLio.bms;

import java.util.HashMap;

/**
 * Declared final, so no subclass can change what the constructor fills in.
 */
final class StopNameMap extends HashMap<String, String> {
    /**
     * Keys must match exactly, including leading zeros: get("001") finds an entry but get("1")
     * returns null.
     */
    StopNameMap() {
        // Each put uses a distinct code; a repeated code would silently replace the earlier name
        // because put overwrites.
        put("000", "Gran Vía");
        put("001", "Frontón (Cabrerizos)");
        put("002", "Miguel de Cervantes");
        // Names carry accented letters such as "ú" and "ñ", so the source must be compiled with
        // the encoding it is saved in for these strings to come through intact.
        put("003", "Campo de Fútbol");
        put("004", "La Aceña");
        put("005", "La Cuesta");
        put("006", "C/ Cuesta (Camping)");
        put("007", "Ctra. Aldealengua");
        put("008", "Cruce Ctra. Aldealengua con Ricardo Pérez Fernández");
        put("009", "Colombia");
        put("010", "Parque Picasso");
        put("011", "Plaza de España");
        // Codes are not contiguous: nothing is put for "012", so the entries jump from "011" to
        // "013" and a lookup of "012" returns null.
        put("013", "Avda. Comuneros (Centro Salud Alamedilla)");
        put("014", "Calle Filipinas");
        put("015", "Jesús Arambarri");
        put("016", "Entrada Cabrerizos (Camino Salamanca)");
        put("017", "Correos");
        put("018", "Residencia");
        // After "018" the codes resume at "051"; gaps like this run through the whole table.
        put("051", "Navahonda con c/ Soria");
        put("052", "Ctra. Navahonda (Albahonda I y II)");
        put("053", "La Vereda (Albahonda II)");
        put("054", "La Vereda (Albahonda III)");
        put("055", "c/ Béjar (Albahonda IV)");
        put("056", "c/ Béjar con c/ Ledesma");
        put("057", "Hermanos Churriguera (antes de la rotonda)");
        put("058", "Gil de Hontañón (con glorieta)");
        put("059", "Gil de Hontañón (con c/ Sta. Marta)");
        put("060", "Santa Marta (consultorio/paso peatones)");
        put("061", "El Arroyo");
        put("062", "Montalvo III (BMW)");
        put("063", "Montalvo I (Rest. Don Carlos/MSD)");
        put("064", "Montalvo I (Aventura Park/Cepsa)");
        put("065", "Campo de Tiro");
        put("066", "Avda. Reyes de España");
        put("101", "Hospital Los Montalvos");
        put("102", "Urb. Mirador Montalvo");
        put("103", "Peñasolana (Multiusos/Farmacia)");
        put("104", "Cruce Peñasolana");
        put("105", "Piscinas/Buzones");
        put("106", "Urb. Peñasolana (Colorines)");
        put("107", "Av. Juan Pablo II (Plaza Tejares/12)");
        put("108", "Avda. La Salle (47/58)");
        // The name "La Vaguada" is also used for code "225", so names are not unique and a reverse
        // lookup by name may find either code.
        put("109", "La Vaguada");
        put("110", "Hospitales");
        put("111", "Avda. Mirat");
        put("113", "Urb. Santa Bárbara");
        put("114", "Abanicos");
        put("141", "Av. Prado Valdelagua (Piscinas)");
        put("142", "Avda. Prado Pocito (Mesón Las Villas)");
        put("143", "Aldebarán");
        put("144", "Paseo Valdelagua (Urb. La Yedra)");
        put("145", "Venta de Vargas");
        put("146", "Telepizza");
        put("147", "Farmacia");
        put("148", "Ctra. Madrid 38 (El Trashoguero)");
        put("149", "E.Leclerc");
        put("150", "Ctra. Madrid (Urb. La Fontana/Gadis)");
        put("151", "El Tormes");
        put("155", "Ctra. Madrid (San José/Muro San José)");
        put("157", "Urb. Versalles");
        put("158", "El Carmen");
        put("159", "Hotel Regio");
        put("160", "Camilas");
        put("161", "Av. Prado Pocito (Rotonda)");
        put("162", "Av. Prado Pocito (Pinar)");
        put("163", "Av. Prado Valdelagua 33-25");
        put("164", "Av. Marosan con c/ Urraca");
        put("165", "Av. Prado Pocito (Capilla de Santiago Apostol)");
        put("166", "Atyka");
        put("167", "Calle de las Liebres");
        put("168", "Camino Carbajosa Sagrada (Madres Solteras)");
        put("169", "Ctra. Madrid (Bar Km Cero/Glorieta Llaves de la Ciudad)");
        put("170", "Siglo XXV/Caja Duero");
        put("224", "Casa Lis");
        // Same name as "109"; the two codes stay separate keys with equal values.
        put("225", "La Vaguada");
        put("227", "Avda. Filiberto Villalobos 2");
        put("229", "Av. Maristas SN");
        put("242", "Paseo San Gregorio SN");
        put("243", "Paseo San Vicente 101/106");
        put("244", "Peña de Francia SN (Escuela Oficial de Idiomas)");
        put("291", "Las Canteras");
        put("292", "Anantapur");
        put("293", "San Miguel");
        put("294", "San Miguel (Colegio)");
        put("295", "Ctra. Ledesma (Iglesia Vieja)");
        put("296", "Salesianos");
        put("297", "Avda. Villamayor 73");
        put("298", "Avda. Villamayor 31");
        put("301", "Avda. Villamayor 28");
        put("302", "Avda. Villamayor 68");
        put("303", "Mesón (Pedro y Mary)");
        put("304", "Camping");
        put("305", "Residencia Villamayor");
        put("331", "Pajaron-Páramos");
        put("332", "Maíz 16");
        put("333", "Fátima-Almendros");
        put("334", "Fátima-Castillo");
        put("335", "Juncal");
        put("336", "Consultorio médico/Iglesia");
        put("339", "Cruce con Urb. Las Herraduras");
        put("340", "Rotonda Puente Gudino");
        put("341", "Av. Villamayor");
        put("342", "Hotel Doña Brigida");
        put("343", "Av. Río Tormes/Urb. Vega de Salamanca");
        put("344", "Urb. Arco");
        put("346", "Av. Italia");
        put("349", "Maíz-Palmeras");
        // Differs from the name under "001" only by that entry's bracketed suffix; the two are
        // different strings under different keys.
        put("382", "Frontón");
        put("397", "Urb. Fuenteserrana");
        put("431", "San Cristóbal");
        put("434", "Av. José Gª Santos (Frontón)");
        put("435", "Parque");
        put("437", "Las Bizarricas");
        put("439", "El Viso");
        put("440", "Glorieta Ruta de la Plata");
        put("441", "Torres Villarroel (Cines Van Dyck)");
        put("443", "Torres Villarroel (Carnicería Mulas)");
        put("444", "Helmántico");
        put("445", "Silo");
        put("446", "Polideportivo/Piscinas");
        put("447", "Monterrubio");
        put("484", "Pol. Los Villares (Honda)");
        put("485", "Pol. Los Villares (Renault/Muebles Rodero)");
        put("486", "Pol. Los Villares (Bricocentro/Muebles Boom)");
        put("488", "Avda. San Agustín (Colegio San Agustín/Würzburg)");
        put("489", "Avda. San Agustín (Clínica Campoamor)");
        put("494", "Pol. Los Villares (Gasolinera)");
        put("495", "Norte 28");
        put("531", "Iglesia de Santiago Apóstol");
        put("532", "Báscula");
        put("533", "Barrio nuevo");
        put("534", "Av. de Lasalle (Frente Residencia)");
        put("540", "Las Fuentes");
        put("541", "Miguel Unamuno (Esquina Luis Cernuda)");
        put("542", "Miguel Unamuno (Esquina Vicente Aleixandre)");
        put("601", "Aldeaseca");
        put("612", "Av. de Portugal");
        // Last entry; adding a stop means one more put here with a new zero-padded code.
        put("672", "Av. Maristas 1");
    }
}
