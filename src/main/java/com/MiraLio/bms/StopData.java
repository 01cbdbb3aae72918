/*
 * Holds static state shared between screens: fare labels and prices, fetched rows, the validity
 * text, and the line, stop and ticket the user picked. Screens write the selected fields before
 * starting the next activity. The line code arrays list stop codes in order for each line.
 * describeLineCode maps a line code to a display name, and lookupStopName reads a stop code from a
 * name map. Every field is static, so values last for the whole process and any screen can
 * overwrite them.
 */
package com.MiraLio.bms;

import java.util.List;
import java.util.Map;

public class StopData {

	/**
	 * Display labels for each fare type, kept next to the matching price fields further down.
	 */
	public static String ordinaryLabel;
	public static String retiredLabel;
	public static String cashCardLabel;
	public static String retiredCashCardLabel;
	public static String thirtyDayLabel;
	public static String thirtyPlusLabel;
	public static String youngLabel;

	/**
	 * Rows kept as string arrays for the recharge and office data.
	 */
	public static List<String[]> rechargeRows;
	public static List<String[]> officeRows;

	// This is the validity text
	public static String validityText;

	// These are the details for the line and the stop that have been selected
	public static String selectedLineName;
	public static String selectedStopName;
	/**
	 * The stop code set by the stop button handler; selectedStopName is derived from it with
	 * lookupStopName.
	 */
	public static String selectedStopCode;
	public static String selectedLineCode;

	// This is the title for the ticket that has been selected
	public static String selectedTicketTitle;

	// These are the contents for the prices strings
	public static String ordinaryPrice;
	public static String retiredPrice;
	public static String cashCardPrice;
	public static String retiredCashCardPrice;
	public static String thirtyDayPrice;
	public static String thirtyPlusPrice;
	public static String youngPrice;
	
	/**
	 * Each array lists the stop codes of one line in order, and a code can appear on several
	 * lines. For example, "111" appears in line1Codes and in line6Codes.
	 */
	public static String[] line1Codes = {"001","002","003","004","005","006","007","008","009","010","011","000","013","014","015","016","017","018"};
	public static String[] line2Codes = {"051","052","053","054","055","056","057","058","059","060","061","062","063","064","065","066","000"};
	public static String[] line3Codes = {"101","113","114","102","103","104","105","106","107","108","109","110","111","000"};
	public static String[] line4Codes = {"141","167","142","143","144","145","146","147","148","168","149","150","151","169","155","066","000","170","157","158","159","160","161","162","166","165","164","163"};
	public static String[] line5Codes = {"141","167","142","144","145","146","147","148","170","150","151","169","224","225","243","227","244","229","242","066","155","157","158","161","162","166","165","164","163"};
	public static String[] line6Codes = {"303","304","291","292","293","294","305","295","296","297","298","111","000","301","302"};
	public static String[] line7Codes = {"333","334","335","336","339","340","341","342","343","344","229","346","244","331","349","332"};
	public static String[] line8Codes = {"382","397","303","304","291","292","293","294","305","295","296","297","298","111","000","301","302"};
	public static String[] line9Codes = {"431","447","446","434","435","445","437","439","440","441","111","000","443","444"};
	public static String[] line10Codes = {"431","434","435","484","485","486","494","488","489","441","111","000","443","495"};
	public static String[] line11Codes = {"531","532","534","225","000","111","244","540","541","542","533"};
	public static String[] line12Codes = {"431","437","439","304","303","291","292","293","294","295","297","298","111","000","301","302","296","444","445","435","434","446","447"};
	public static String[] line13Codes = {"601","446","434","435","445","437","439","440","244","612","444"};
	public static String[] line14Codes = {"051","052","053","054","055","056","057","058","059","060","061","062","063","064","065","224","225","243","227","244","229","672","242","066"};
	
	/**
	 * Boxed Booleans that start as false and are raised when the fees or remaining-time data
	 * failed to load.
	 */
	public static Boolean feesLoadFailed = false;
	public static Boolean timeRemainingLoadFailed = false;

	/**
	 * Built once when the class loads and read only through lookupStopName.
	 */
	private static Map<String, String> stopNames = new StopNameMap();

	/**
	 * The codes "001" to "014" are compared one by one; any other code, including "000" or "015",
	 * leaves lineName null. For example, describeLineCode("003") returns "22. H. Los Montalvos -
	 * Salamanca".
	 */
	public static String describeLineCode(String code) {

	    String lineName  = null;
	    // code.equals is called on the argument, so code must not be null.
	    if (code.equals("001")) {
	        lineName = "27. Cabrerizos - Salamanca";
	    } else if (code.equals("002")) {
	        lineName = "21. Carbajosa de la Sagrada - Salamanca";
	    } else if (code.equals("003")) {
	        lineName = "22. H. Los Montalvos - Salamanca";
	    } else if (code.equals("004")) {
	        lineName = "20. Santa Marta - Salamanca";
	    } else if (code.equals("005")) {
	        lineName = "29. Sta. Marta - Hospitales - Universidad - Salamanca";
	    } else if (code.equals("006")) {
	        lineName = "34. Las Canteras - Villamayor - Salamanca";
	    } else if (code.equals("007")) {
	        lineName = "26. Los Almendros - Villamayor - Gudino - Salamanca";
	    } else if (code.equals("008")) {
            lineName = "23. Aldeaseca de la Armuña - Villamayor - Salamanca";
        } else if (code.equals("009")) {
            lineName = "25/35. San Cristóbal - Monterrubio - Villares - Salamanca";
        } else if (code.equals("010")) {
            lineName = "33/36. San Cristóbal - Villares - Pol. Los Villares - Salamanca";
        } else if (code.equals("011")) {
            lineName = "Aldeatejada - Salamanca";
        } else if (code.equals("012")) {
            lineName = "24. Nocturno Norte";
        } else if (code.equals("013")) {
            lineName = "38. Aldeaseca - Villares - Bizarricas - Salamanca";
        } else if (code.equals("014")) {
            lineName = "39. Carbajosa de la Sagrada - Campus - Salamanca";
        }

	    // Callers must handle a null result for unknown codes.
	    return lineName;
    }

    // Check the hashtable for the stop name
	public static String lookupStopName(String stopCode) {
	    String stopName = null;
	    // The containsKey check makes an unknown code return null instead of calling get.
	    if(stopNames.containsKey(stopCode)) {
	        stopName = stopNames.get(stopCode);
        }
	    return stopName;
    }
}
