/*
 * Builds one page of a two-page bus timetable screen for the line whose code is held in the static
 * field StopData.selectedLineCode. newInstance stores the page index in the fragment arguments,
 * onCreate reads it back, and onCreateView inflates the layout and fills it. Pages 0 and 1 get
 * different grid adapters, titles and circle colors. The view build first highlights the column
 * for today's kind of day, using the weekday and the fixed date list in isHoliday, then hides
 * sections and fills note texts for the selected line. If no line code is set, it logs an
 * analytics event and reopens the line list.
 */
package com.MiraLio.bms;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Keeps no view references between calls. Every lookup, color and visibility change is made again
 * each time onCreateView runs, so a recreated view repeats the full setup from the current weekday
 * and the current StopData.selectedLineCode.
 */
public class TimetableFragment extends Fragment {

    /**
     * Direction index read from the arguments in onCreate. onCreateView handles only 0 and 1. Any
     * other value leaves the grids without adapters and changes no line-specific settings, so the
     * note views keep their layout state.
     */
    private int page;
    /**
     * Only assigned in the no-line fallback of onCreateView, where it is created from the hosting
     * activity just before logging.
     */
    private FirebaseAnalytics analytics;

    /**
     * Stores the page index in the arguments bundle under "page". That key must match the one read
     * back in onCreate.
     */
    public static TimetableFragment newInstance(int page) {
        TimetableFragment fragment = new TimetableFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        // setArguments keeps the bundle with the fragment, so the framework restores the same page
        // index to onCreate when it recreates the fragment after a configuration change.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * getArguments returns null unless arguments were set, as newInstance does, and then the read
     * below throws NullPointerException. A bundle without the "page" key yields 0, so such a
     * fragment shows page 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Page index passed in the fragment arguments
        page = getArguments().getInt("page");
    }

    /**
     * Fills the inflated layout in one fixed order: view lookups, day-of-week highlighting,
     * per-page adapters and line-specific hiding and texts, and finally the note views. Within
     * each step a later color or visibility call on the same view replaces an earlier one, so the
     * order of the blocks decides the final look.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container. Attaching it here as well would add it twice.
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.activity_timetable_1, container, false);

        // The layout must declare these four grids as MyGridView, or the casts throw
        // ClassCastException. They are kept as plain GridView because only setAdapter and
        // setVisibility are used on them.
        GridView workingGrid = (MyGridView) rootView.findViewById(R.id.gridWorking);
        GridView saturdaysGrid = (MyGridView) rootView.findViewById(R.id.gridSaturdays);
        GridView gridPublicHolidays = (MyGridView) rootView.findViewById(R.id.gridPublicHolidays);
        GridView nocturnTimesGrid = (MyGridView) rootView.findViewById(R.id.gridNocturnTimes);
        ImageView circle1ImageView = rootView.findViewById(R.id.circle1);
        ImageView circle2ImageView = rootView.findViewById(R.id.circle2);
        // Each circle's drawable must be a GradientDrawable, a shape drawable, for setColor to be
        // available. Any other drawable type in the layout makes this cast throw
        // ClassCastException.
        GradientDrawable circle1ShapeDrawable = (GradientDrawable) circle1ImageView.getDrawable();
        GradientDrawable circle2ShapeDrawable = (GradientDrawable) circle2ImageView.getDrawable();
        TextView timetablesTitle = rootView.findViewById(R.id.timetablesTitle);
        TextView workingNotes = rootView.findViewById(R.id.workingNotes);
        TextView saturdaysNotes = rootView.findViewById(R.id.saturdaysNotes);
        TextView holidaysNotes = rootView.findViewById(R.id.publicHolidaysNotes);
        TextView nocturnTimesNotes = rootView.findViewById(R.id.nocturnTimesNotes);
        TextView notes = rootView.findViewById(R.id.notes);
        TextView headerWorking = rootView.findViewById(R.id.workingHeader);
        TextView headerSaturdays = rootView.findViewById(R.id.saturdaysHeader);
        TextView headerHolidays = rootView.findViewById(R.id.publicHolidaysHeader);
        TextView headerNocturn = rootView.findViewById(R.id.nocturnTimesHeader);

        // Each note text starts empty and may be filled by one line-code branch below. The final
        // block shows only non-empty texts, so an empty string means the note view keeps whatever
        // text and visibility the layout gives it.
        String workingNotesText = "";
        String saturdaysNotesText = "";
        String holidaysNotesText = "";
        String nocturnTimesNotesText = "";
        String notesText = "";

        // Detect Working or Holiday
        int day = new GregorianCalendar().get(Calendar.DAY_OF_WEEK);
        // The current date is formatted as two-digit day, two-digit month and four-digit year
        // joined by dashes. That is the only form isHoliday compares against, so changing this
        // pattern means no date would match the holiday list.
        Date dNow = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String strCurrentDate = sdf.format(dNow);
        // header is the highlight color for today's column and its notes. grey is used for every
        // other column. Each case below sets all eight header and note backgrounds together, so
        // exactly one combination survives.
        int header = Color.rgb(250, 247, 171);
        int grey = Color.rgb(240, 240, 240);
        // Calendar.DAY_OF_WEEK yields 1 for Sunday through 7 for Saturday, as the case labels
        // note. Every weekday value therefore has a case.
        switch (day) {
            // Sunday always highlights the holidays column without consulting isHoliday, and no
            // line code changes it.
            case (Calendar.SUNDAY): { // 1
                headerWorking.setBackgroundColor(grey);
                headerSaturdays.setBackgroundColor(grey);
                headerHolidays.setBackgroundColor(header);
                headerNocturn.setBackgroundColor(grey);
                workingNotes.setBackgroundColor(grey);
                saturdaysNotes.setBackgroundColor(grey);
                holidaysNotes.setBackgroundColor(header);
                nocturnTimesNotes.setBackgroundColor(grey);
                break;
            }
            // Monday to Friday share this case. Later blocks override the first one, in order: the
            // Thursday and Friday extras, then the holiday check. For example, on a Friday that is
            // not in the holiday list, with line "002", the working column is highlighted first
            // and then the nocturnal column is also highlighted.
            case (Calendar.MONDAY): // 2
            case (Calendar.TUESDAY): // 3
            case (Calendar.WEDNESDAY): // 4
            case (Calendar.THURSDAY): // 5
            case(Calendar.FRIDAY): { // 6
                // Lines with code "012" skip this block, so on a weekday no background is assigned
                // to them unless the holiday check matches. A null code also skips it; the null
                // case is handled further down.
                if (StopData.selectedLineCode != null) if (!StopData.selectedLineCode.equals("012")) {
                    headerWorking.setBackgroundColor(header);
                    headerSaturdays.setBackgroundColor(grey);
                    headerHolidays.setBackgroundColor(grey);
                    headerNocturn.setBackgroundColor(grey);
                    workingNotes.setBackgroundColor(header);
                    saturdaysNotes.setBackgroundColor(grey);
                    holidaysNotes.setBackgroundColor(grey);
                    nocturnTimesNotes.setBackgroundColor(grey);
                }
                // On Thursdays, line "004" highlights the nocturnal column alongside the working
                // one. The nocturnal note for that line on both pages names Thursdays and
                // Saturdays.
                if (day == Calendar.THURSDAY) {
                    if (StopData.selectedLineCode != null) {
                        if (StopData.selectedLineCode.equals("004")) {
                            headerWorking.setBackgroundColor(header);
                            headerSaturdays.setBackgroundColor(grey);
                            headerHolidays.setBackgroundColor(grey);
                            headerNocturn.setBackgroundColor(header);
                            workingNotes.setBackgroundColor(header);
                            saturdaysNotes.setBackgroundColor(grey);
                            holidaysNotes.setBackgroundColor(grey);
                            nocturnTimesNotes.setBackgroundColor(header);
                        }
                    }
                }
                // On Fridays, line "002" highlights the nocturnal column alongside the working
                // one. This matches the note text set for that line on both pages.
                if (day == Calendar.FRIDAY) {
                    if (StopData.selectedLineCode != null) {
                        if (StopData.selectedLineCode.equals("002")) {
                            headerWorking.setBackgroundColor(header);
                            headerSaturdays.setBackgroundColor(grey);
                            headerHolidays.setBackgroundColor(grey);
                            headerNocturn.setBackgroundColor(header);
                            workingNotes.setBackgroundColor(header);
                            saturdaysNotes.setBackgroundColor(grey);
                            holidaysNotes.setBackgroundColor(grey);
                            nocturnTimesNotes.setBackgroundColor(header);
                        }
                    }
                }
                // Runs last in the weekday case, so a listed date replaces any highlighting above
                // with the holidays column alone, whatever the line code.
                if (isHoliday(strCurrentDate) == 1) {
                    headerWorking.setBackgroundColor(grey);
                    headerSaturdays.setBackgroundColor(grey);
                    headerHolidays.setBackgroundColor(header);
                    headerNocturn.setBackgroundColor(grey);
                    workingNotes.setBackgroundColor(grey);
                    saturdaysNotes.setBackgroundColor(grey);
                    holidaysNotes.setBackgroundColor(header);
                    nocturnTimesNotes.setBackgroundColor(grey);
                }
                break;
            }
            case(Calendar.SATURDAY): { // 7
                if (StopData.selectedLineCode != null) if (StopData.selectedLineCode.equals("012")) {
                    headerWorking.setBackgroundColor(header);
                    headerSaturdays.setBackgroundColor(grey);
                    headerHolidays.setBackgroundColor(grey);
                    headerNocturn.setBackgroundColor(grey);
                    workingNotes.setBackgroundColor(header);
                    saturdaysNotes.setBackgroundColor(grey);
                    holidaysNotes.setBackgroundColor(grey);
                    nocturnTimesNotes.setBackgroundColor(grey);
                }
                // Saturday's base highlight is the Saturdays column. It is set after the "012"
                // block above, so it replaces that block's colors for every line.
                headerWorking.setBackgroundColor(grey);
                headerSaturdays.setBackgroundColor(header);
                headerHolidays.setBackgroundColor(grey);
                headerNocturn.setBackgroundColor(grey);
                workingNotes.setBackgroundColor(grey);
                saturdaysNotes.setBackgroundColor(header);
                holidaysNotes.setBackgroundColor(grey);
                nocturnTimesNotes.setBackgroundColor(grey);

                // These five line codes also highlight the nocturnal column on Saturdays. Their
                // nocturnal notes on page 0 all name Saturdays.
                if (StopData.selectedLineCode != null) if (StopData.selectedLineCode.equals("001")
                || StopData.selectedLineCode.equals("002")
                || StopData.selectedLineCode.equals("004")
                || StopData.selectedLineCode.equals("006")
                || StopData.selectedLineCode.equals("009")) {
                    headerWorking.setBackgroundColor(grey);
                    headerSaturdays.setBackgroundColor(header);
                    headerHolidays.setBackgroundColor(grey);
                    headerNocturn.setBackgroundColor(header);
                    workingNotes.setBackgroundColor(grey);
                    saturdaysNotes.setBackgroundColor(header);
                    holidaysNotes.setBackgroundColor(grey);
                    nocturnTimesNotes.setBackgroundColor(header);
                }

                // As on weekdays, a Saturday in the holiday list switches the highlight to the
                // holidays column only, overriding both blocks above.
                if (isHoliday(strCurrentDate) == 1) {
                    headerWorking.setBackgroundColor(grey);
                    headerSaturdays.setBackgroundColor(grey);
                    headerHolidays.setBackgroundColor(header);
                    headerNocturn.setBackgroundColor(grey);
                    workingNotes.setBackgroundColor(grey);
                    saturdaysNotes.setBackgroundColor(grey);
                    holidaysNotes.setBackgroundColor(header);
                    nocturnTimesNotes.setBackgroundColor(grey);
                }
                break;
            }
            default:
                break;
        }

        // Page 0 shows timetables toward Salamanca, as its title resource says. Page 1 mirrors it
        // with the from-Salamanca adapters and swapped circle colors.
        if (page == 0) {
            workingGrid.setAdapter(new ToSalamancaWorkingAdapter(getContext()));
            saturdaysGrid.setAdapter(new ToSalamancaSaturdaysAdapter(getContext()));
            gridPublicHolidays.setAdapter(new TimetableAdapter(getContext())); // To Salamanca
            nocturnTimesGrid.setAdapter(new DashAdapter(getContext()));
            // Circle 1 is filled black and circle 2 white. Page 1 uses the reverse, so the two
            // pages are told apart by which circle is filled.
            int black = Color.parseColor("#000000");
            circle1ShapeDrawable.setColor(black);
            circle2ShapeDrawable.setColor(Color.parseColor("#ffffff"));
            timetablesTitle.setText(R.string.toSalamanca);

            // The line-code checks are separate ifs rather than else-if. Since the codes are
            // distinct strings, at most one matches. A code not listed here keeps all four
            // sections visible and leaves every note text empty.
            if (StopData.selectedLineCode != null) {
                if (StopData.selectedLineCode.equals("001")) {
                    nocturnTimesNotesText = "(SÁBADOS)";
                }
                if (StopData.selectedLineCode.equals("002")) {
                    nocturnTimesNotesText = "(VIERNES Y SÁBADOS)";
                }
                // Line "003" hides the nocturnal header and grid with GONE, so they take no space,
                // and fills the working and holidays notes.
                if (StopData.selectedLineCode.equals("003")) {
                    headerNocturn.setVisibility(View.GONE);
                    nocturnTimesGrid.setVisibility(View.GONE);
                    workingNotesText = "** DESDE PEÑASOLANA";
                    holidaysNotesText = "* FINALIZA EN AVDA. DE ITALIA";
                }
                if (StopData.selectedLineCode.equals("004")) {
                    workingNotesText = "LAS SALIDAS A LAS MENOS CUARTO\nPASAN POR E'LECLERC DE 9:45 - 20:45.";
                    nocturnTimesNotesText = "(JUEVES Y SÁBADOS)";
                    notesText = "* 10 MINUTOS ANTES RESIDENCIA SAN CAMILO\nLOS SERVICIOS DE LOS CUARTOS SALEN DESDE ATYKA.\n LAS SALIDAS A LAS HORAS 10 MINUTOS ANTES POR H. REGIO";
                    saturdaysNotesText = "** SALE DESDE VIRGEN DEL CARMEN.\nLAS SALIDAS A Y MEDIA PASAN POR E'LECLERC DE 8:30 - 18:30 Y A MENOS CUARTO DE 19:45 - 21:45.";
                }
                // Line "005" keeps only the working section: Saturdays, holidays and nocturnal
                // headers and grids are all GONE. Its notes are the working note and the general
                // note.
                if (StopData.selectedLineCode.equals("005")) {
                    notesText = "** SERVICIOS DURANTE EL MES DE AGOSTO";
                    saturdaysGrid.setVisibility(View.GONE);
                    headerSaturdays.setVisibility(View.GONE);
                    gridPublicHolidays.setVisibility(View.GONE);
                    headerHolidays.setVisibility(View.GONE);
                    headerNocturn.setVisibility(View.GONE);
                    nocturnTimesGrid.setVisibility(View.GONE);
                    workingNotesText = "* SOLO SE REALIZAN DURANTE EL CALENDARIO LECTIVO";
                }
                if (StopData.selectedLineCode.equals("006")) {
                    notesText = "TODOS LOS SERVICIOS SALEN DE LAS CANTERAS 5 MINUTOS ANTES";
                    nocturnTimesNotesText = "(SÁBADOS.\nMÁS HORARIOS EN LÍNEA 'NOCTURNO NORTE')";
                }
                if (StopData.selectedLineCode.equals("007")) {
                    headerNocturn.setVisibility(View.GONE);
                    nocturnTimesGrid.setVisibility(View.GONE);
                }
                if (StopData.selectedLineCode.equals("008")) {
                    headerNocturn.setVisibility(View.GONE);
                    nocturnTimesGrid.setVisibility(View.GONE);
                }
                if (StopData.selectedLineCode.equals("009")) {
                    notesText = "* SALE DE SAN CRISTÓBAL 5 MINUTOS ANTES,\nY DE MONTERRUBIO 10 MINUTOS ANTES.\nTODOS LOS SERVICIOS SALEN DE MONTERRUBIO 5 MINUTOS ANTES";
                    nocturnTimesNotesText = "(SÁBADOS.\nMÁS HORARIOS EN LÍNEA 'NOCTURNO NORTE')";
                }
                if (StopData.selectedLineCode.equals("010")) {
                    gridPublicHolidays.setVisibility(View.GONE);
                    headerHolidays.setVisibility(View.GONE);
                    headerNocturn.setVisibility(View.GONE);
                    nocturnTimesGrid.setVisibility(View.GONE);
                    notesText = "* SALE DESDE SAN CRISTÓBAL 5 MINUTOS ANTES";
                }
                if (StopData.selectedLineCode.equals("011")) {
                    gridPublicHolidays.setVisibility(View.GONE);
                    headerHolidays.setVisibility(View.GONE);
                    headerNocturn.setVisibility(View.GONE);
                    nocturnTimesGrid.setVisibility(View.GONE);
                    notesText = "SALIDAS DE LAS FUENTES Y EL SOTO 10 MINUTOS ANTES";
                }
                // Line "012" is the reverse of most lines: the working, Saturdays and holidays
                // sections are hidden, leaving only the nocturnal section and its multi-line note.
                if (StopData.selectedLineCode.equals("012")) {
                    nocturnTimesNotesText = "SALIDA DE VILLARES: SIN SERVICIO\nSALIDA DE MONTERRUBIO: SIN SERVICIO\nSALIDA DE SAN CRISTÓBAL: SIN SERVICIO\nSALIDA DE VILLAMAYOR: SIN SERVICIO";
                    workingGrid.setVisibility(View.GONE);
                    headerWorking.setVisibility(View.GONE);
                    saturdaysGrid.setVisibility(View.GONE);
                    headerSaturdays.setVisibility(View.GONE);
                    gridPublicHolidays.setVisibility(View.GONE);
                    headerHolidays.setVisibility(View.GONE);
                }
                // Lines "013" and "014" on this page keep only the working section and set no
                // notes. Their blocks are identical, and the same pair appears on page 1.
                if (StopData.selectedLineCode.equals("013")) {
                    saturdaysGrid.setVisibility(View.GONE);
                    headerSaturdays.setVisibility(View.GONE);
                    gridPublicHolidays.setVisibility(View.GONE);
                    headerNocturn.setVisibility(View.GONE);
                    nocturnTimesGrid.setVisibility(View.GONE);
                    headerHolidays.setVisibility(View.GONE);
                }
                if (StopData.selectedLineCode.equals("014")) {
                    saturdaysGrid.setVisibility(View.GONE);
                    headerSaturdays.setVisibility(View.GONE);
                    gridPublicHolidays.setVisibility(View.GONE);
                    headerNocturn.setVisibility(View.GONE);
                    nocturnTimesGrid.setVisibility(View.GONE);
                    headerHolidays.setVisibility(View.GONE);
                }
            } else { // No line selected: log it, show a message and reopen the line list
                // The analytics instance is created from the hosting activity only when needed.
                // One SELECT_CONTENT event with a fixed item id and a content type of "text" is
                // logged for each build that finds no line selected.
                analytics = FirebaseAnalytics.getInstance(getActivity());
                Bundle report = new Bundle();
                report.putString(FirebaseAnalytics.Param.ITEM_ID, "Android - Bug: #0050");
                report.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, report);
                // MainActivity is started with NEW_TASK and CLEAR_TASK, which clears the existing
                // task's activities before it starts, and with NO_ANIMATION. The lines activity is
                // started afterwards, so it opens above the fresh MainActivity.
                Intent myIntent = new Intent(getContext(), MainActivity.class);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                Intent myIntent2 = new Intent(getContext(), lines.class);
                startActivity(myIntent);
                String msgBugLines = getResources().getString(R.string.msgBugLines);
                // The toast uses the application context so it stays tied to the application
                // rather than to the activities being cleared. The method still goes on to return
                // the unfilled view.
                Toast.makeText(getContext().getApplicationContext(), msgBugLines, Toast.LENGTH_SHORT).show();
                startActivity(myIntent2);
            }

        } else if (page == 1) {
            // Page 1 swaps in the from-Salamanca adapters. Its holidays grid uses a dedicated
            // adapter, while page 0 uses TimetableAdapter for that grid.
            workingGrid.setAdapter(new FromSalamancaWorkingAdapter(getContext()));
            saturdaysGrid.setAdapter(new FromSalamancaSaturdaysAdapter(getContext()));
            gridPublicHolidays.setAdapter(new FromSalamancaHolidaysAdapter(getContext())); // From Salamanca
            nocturnTimesGrid.setAdapter(new DurationAdapter(getContext()));
            // Reversed circle fill compared with page 0: circle 1 white, circle 2 black.
            int white = Color.parseColor("#ffffff");
            circle1ShapeDrawable.setColor(white);
            circle2ShapeDrawable.setColor(Color.parseColor("#000000"));
            timetablesTitle.setText(R.string.fromSalamanca);

            // The same set of line codes as page 0 with mostly matching hiding rules. The note
            // texts differ because they describe the trips in this direction.
            if (StopData.selectedLineCode != null) {
                if (StopData.selectedLineCode.equals("001")) {
                    nocturnTimesNotesText = "(SÁBADOS)";
                }
                // Line "002" gets a working note on this page only, and the same
                // Fridays-and-Saturdays nocturnal note as on page 0.
                if (StopData.selectedLineCode.equals("002")) {
                    workingNotesText = "* SOLO LOS VIERNES";
                    nocturnTimesNotesText = "(VIERNES Y SÁBADOS)";
                }
                if (StopData.selectedLineCode.equals("003")) {
                    headerNocturn.setVisibility(View.GONE);
                    nocturnTimesGrid.setVisibility(View.GONE);
                    workingNotesText = "* SOLO HASTA PEÑASOLANA";
                }
                if (StopData.selectedLineCode.equals("004")) {
                    workingNotesText = "LAS SALIDAS A Y CUARTO DESDE 08:15 - 21:15 PASAN POR E'LECLERC.";
                    nocturnTimesNotesText = "(JUEVES Y SÁBADOS)";
                    notesText = "* LLEGA HASTA RESIDENCIA SAN CAMILO.\nLAS SALIDAS A LAS MEDIAS HASTA EL H. REGIO\nLAS SALIDAS A MENOS CUARTO HASTA URB. ATYKA";
                    saturdaysNotesText = "** SOLO HASTA VIRGEN DEL CARMEN\nLAS SALIDAS A LAS EN PUNTO DE 09:00 - 18:00,\nY A LAS Y CUARTO DE 19:15 - 21:15, PASAN POR E'LECLERC.";
                }
                // Line "005" hides the same sections as on page 0. Here the working note is
                // assigned before the general note, but each goes to its own view, so the result
                // is the same.
                if (StopData.selectedLineCode.equals("005")) {
                    saturdaysGrid.setVisibility(View.GONE);
                    headerSaturdays.setVisibility(View.GONE);
                    gridPublicHolidays.setVisibility(View.GONE);
                    headerHolidays.setVisibility(View.GONE);
                    headerNocturn.setVisibility(View.GONE);
                    nocturnTimesGrid.setVisibility(View.GONE);
                    workingNotesText = "* SOLO SE REALIZAN DURANTE EL CALENDARIO LECTIVO";
                    notesText = "** SERVICIOS DURANTE EL MES DE AGOSTO";
                }
                if (StopData.selectedLineCode.equals("006")) {
                    nocturnTimesNotesText = "(SÁBADOS.\nMÁS HORARIOS EN LÍNEA 'NOCTURNO NORTE')";
                }
                if (StopData.selectedLineCode.equals("007")) {
                    headerNocturn.setVisibility(View.GONE);
                    nocturnTimesGrid.setVisibility(View.GONE);
                }
                if (StopData.selectedLineCode.equals("008")) {
                    headerNocturn.setVisibility(View.GONE);
                    nocturnTimesGrid.setVisibility(View.GONE);
                }
                // Line "009" uses a different line break in its nocturnal note than on page 0, so
                // the wrapped text differs between the two pages.
                if (StopData.selectedLineCode.equals("009")) {
                    nocturnTimesNotesText = "(SÁBADOS. MÁS HORARIOS EN\nLÍNEA 'NOCTURNO NORTE')";
                    notesText = "* LLEGA HASTA SAN CRISTÓBAL";
                }
                // Lines "010" and "011" hide the holidays and nocturnal sections and keep working
                // and Saturdays. Only "010" adds a general note on this page.
                if (StopData.selectedLineCode.equals("010")) {
                    gridPublicHolidays.setVisibility(View.GONE);
                    headerHolidays.setVisibility(View.GONE);
                    headerNocturn.setVisibility(View.GONE);
                    nocturnTimesGrid.setVisibility(View.GONE);
                    notesText = "* LLEGA HASTA SAN CRISTÓBAL\nY SE SUSTITUYE LA PARADA\nDEL FRONTÓN POR LA DEL SILO.";
                }
                if (StopData.selectedLineCode.equals("011")) {
                    gridPublicHolidays.setVisibility(View.GONE);
                    headerHolidays.setVisibility(View.GONE);
                    headerNocturn.setVisibility(View.GONE);
                    nocturnTimesGrid.setVisibility(View.GONE);
                }
                // Line "012" again keeps only the nocturnal section, with the same note as on page
                // 0.
                if (StopData.selectedLineCode.equals("012")) {
                    nocturnTimesNotesText = "SALIDA DE VILLARES: SIN SERVICIO\nSALIDA DE MONTERRUBIO: SIN SERVICIO\nSALIDA DE SAN CRISTÓBAL: SIN SERVICIO\nSALIDA DE VILLAMAYOR: SIN SERVICIO";
                    workingGrid.setVisibility(View.GONE);
                    headerWorking.setVisibility(View.GONE);
                    saturdaysGrid.setVisibility(View.GONE);
                    headerSaturdays.setVisibility(View.GONE);
                    gridPublicHolidays.setVisibility(View.GONE);
                    headerHolidays.setVisibility(View.GONE);
                }
                if (StopData.selectedLineCode.equals("013")) {
                    saturdaysGrid.setVisibility(View.GONE);
                    headerSaturdays.setVisibility(View.GONE);
                    gridPublicHolidays.setVisibility(View.GONE);
                    headerNocturn.setVisibility(View.GONE);
                    nocturnTimesGrid.setVisibility(View.GONE);
                    headerHolidays.setVisibility(View.GONE);
                }
                if (StopData.selectedLineCode.equals("014")) {
                    saturdaysGrid.setVisibility(View.GONE);
                    headerSaturdays.setVisibility(View.GONE);
                    gridPublicHolidays.setVisibility(View.GONE);
                    headerNocturn.setVisibility(View.GONE);
                    nocturnTimesGrid.setVisibility(View.GONE);
                    headerHolidays.setVisibility(View.GONE);
                }
            } else { // No line selected: log it, show a message and reopen the line list
                // Same fallback as on page 0: log the event, restart MainActivity with a cleared
                // task, show the message and open the line list on top.
                analytics = FirebaseAnalytics.getInstance(getActivity());
                Bundle report = new Bundle();
                report.putString(FirebaseAnalytics.Param.ITEM_ID, "Android - Bug: #0050");
                report.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, report);
                Intent myIntent = new Intent(getContext(), MainActivity.class);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                Intent myIntent2 = new Intent(getContext(), lines.class);
                startActivity(myIntent);
                String msgBugLines = getResources().getString(R.string.msgBugLines);
                Toast.makeText(getContext().getApplicationContext(), msgBugLines, Toast.LENGTH_SHORT).show();
                startActivity(myIntent2);
            }
        }

        // Each note view is filled and made VISIBLE only when its text is non-empty. For example,
        // line "004" on page 0 fills the working, nocturnal, general and Saturdays notes, while
        // the holidays note keeps its layout state. These views are never hidden here, so the
        // layout decides their default visibility.
        if (!workingNotesText.isEmpty()) {
            workingNotes.setText(workingNotesText);
            workingNotes.setVisibility(View.VISIBLE);
        }
        if (!saturdaysNotesText.isEmpty()) {
            saturdaysNotes.setText(saturdaysNotesText);
            saturdaysNotes.setVisibility(View.VISIBLE);
        }
        if (!holidaysNotesText.isEmpty()) {
            holidaysNotes.setText(holidaysNotesText);
            holidaysNotes.setVisibility(View.VISIBLE);
        }
        if (!nocturnTimesNotesText.isEmpty()) {
            nocturnTimesNotes.setText(nocturnTimesNotesText);
            nocturnTimesNotes.setVisibility(View.VISIBLE);
        }
        if (!notesText.isEmpty()) {
            notes.setText(notesText);
            notes.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    /**
     * Returns 1 when today exactly matches one of the listed dates, and 0 otherwise. Callers
     * compare the result with 1. The input must be in the dd-MM-yyyy form built in onCreateView. A date in
     * any year not listed here never matches. A null argument throws NullPointerException, because
     * equals is called on it.
     */
    public int isHoliday (String today) {
        // The || chain stops at the first equal string, so at most one comparison succeeds. Dates
        // must match character for character, including leading zeros in the day and month, which
        // is why the caller builds the string with the same two-digit pattern.
        if (today.equals("01-01-2021") ||
                today.equals("06-01-2021") ||
                today.equals("01-04-2021") ||
                today.equals("02-04-2021") ||
                today.equals("23-04-2021") ||
                today.equals("01-05-2021") ||
                today.equals("12-06-2021") ||
                today.equals("16-08-2021") ||
                today.equals("08-09-2021") ||
                today.equals("12-10-2021") ||
                today.equals("01-11-2021") ||
                today.equals("06-12-2021") ||
                today.equals("08-12-2021") ||
                today.equals("25-12-2021") ||
                today.equals("12-10-2020") ||
                today.equals("02-11-2020") ||
                today.equals("07-12-2020") ||
                today.equals("08-12-2020") ||
                today.equals("25-12-2020")){
            // The value 1 is the only one callers react to. The two callers use it to move the
            // highlight to the holidays column.
            return 1;
        } else {
            // Any string not in the list, including an empty string or one in another format,
            // falls through to 0 and leaves the weekday highlighting unchanged.
            return 0;
        }
    }
}
