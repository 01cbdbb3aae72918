/*
 * Holds fare strings that Gson fills, each field bound by @SerializedName to its JSON key, so the
 * Java names can differ from the keys.
 */
package com.MiraLio.bms;

import com.google.gson.annotations.SerializedName;

class FareTable {
	@SerializedName("ordinario") public String fareOrdinario;
	@SerializedName("ordinario_pensionistas") public String fareOrdinarioPensionistas;
	@SerializedName("t_monedero") public String fareTMonedero;
	@SerializedName("t_pensionistas") public String fareTPensionistas;
	@SerializedName("t_30") public String fareT30;
	@SerializedName("t_30Plus") public String fareT30Plus;
	@SerializedName("t_joven") public String fareTJoven;
    }
