/*
 * Shows the fare details for the ticket named by StopData.selectedTicketTitle. onCreate inflates
 * the layout and sets the title. It then fills the image, price and description through
 * updateTicketView and logs a select-content analytics event with the title. The price and
 * description text come from StopData fields, and the window background color depends on which
 * ticket matched.
 */
package com.MiraLio.bms;

import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import android.support.v4.content.ContextCompat;

import static com.MiraLio.bms.StopData.selectedTicketTitle;

public class ticket extends android.support.v7.app.AppCompatActivity {
    private FirebaseAnalytics analytics;

    ImageView ticketImage;
    TextView ticketText;
    TextView priceView;

    int backgroundColor;

    /**
     * The title is matched against localized string resources, so it must come from those same
     * resources. If nothing matches, the views keep their layout content and the background
     * becomes fully transparent.
     */
    public void updateTicketView(){
        // The views are looked up on every call, so the method only works after setContentView has
        // inflated activity_ticket.
        ticketImage = (ImageView)findViewById(R.id.ticketImg);
        ticketText = (TextView)findViewById(R.id.ticketTxt);
        priceView = (TextView)findViewById(R.id.priceLabel);

        backgroundColor = Color.TRANSPARENT;

        // The checks are separate ifs rather than else-ifs, so every one is tested; if two
        // resource strings were equal, the later block's values win. A null title throws here.
        if(selectedTicketTitle.equals(getString(R.string.normalTicket))){
            backgroundColor = ContextCompat.getColor(this, R.color.blue_odd);
            ticketImage.setImageResource(R.drawable.money);
            priceView.setText(StopData.ordinaryPrice);
            ticketText.setText(StopData.ordinaryLabel);
        }
        if(selectedTicketTitle.equals(getString(R.string.retiredTicket))){
            backgroundColor = ContextCompat.getColor(this, R.color.blue_even);
            ticketImage.setImageResource(R.drawable.retired);
            priceView.setText(StopData.retiredPrice);
            ticketText.setText(StopData.retiredLabel);
        }
        if(selectedTicketTitle.equals(getString(R.string.cash_card))){
            backgroundColor = ContextCompat.getColor(this, R.color.blue_even);
            ticketImage.setImageResource(R.drawable.t_monedero);
            priceView.setText(StopData.cashCardPrice);
            ticketText.setText(StopData.cashCardLabel);
        }
        if(selectedTicketTitle.equals(getString(R.string.retired_cash_card))){
            backgroundColor = ContextCompat.getColor(this, R.color.blue_odd);
            ticketImage.setImageResource(R.drawable.t_pensionista);
            priceView.setText(StopData.retiredCashCardPrice);
            ticketText.setText(StopData.retiredCashCardLabel);
        }
        if(selectedTicketTitle.equals(getString(R.string.t_30_days_pass))){
            backgroundColor = ContextCompat.getColor(this, R.color.blue_odd);
            ticketImage.setImageResource(R.drawable.t_30);
            priceView.setText(StopData.thirtyDayPrice);
            ticketText.setText(StopData.thirtyDayLabel);
        }
        if(selectedTicketTitle.equals(getString(R.string.t_30_days_pass_plus))){
            backgroundColor = ContextCompat.getColor(this, R.color.blue_even);
            // This pass reuses the 30-day pass image and differs only in color, price and text.
            ticketImage.setImageResource(R.drawable.t_30);
            priceView.setText(StopData.thirtyPlusPrice);
            ticketText.setText(StopData.thirtyPlusLabel);
        }
        if(selectedTicketTitle.equals(getString(R.string.t_joven))){
            backgroundColor = ContextCompat.getColor(this, R.color.t_jovenColor);
            ticketImage.setImageResource(R.drawable.t_joven);
            priceView.setText(StopData.youngPrice);
            ticketText.setText(StopData.youngLabel);
        }

        // Lets a long description scroll inside the TextView instead of being cut off.
        ticketText.setMovementMethod(new ScrollingMovementMethod());

        // The color goes on the decor view, the window's root, so it fills the whole screen behind
        // the layout.
        getWindow().getDecorView().setBackgroundColor(backgroundColor);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket);

        // The title must be set before this activity starts; updateTicketView compares it and
        // would throw on null.
        setTitle(selectedTicketTitle);

        updateTicketView();

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // The id carries the displayed title, so its text follows the language of the string
        // resources.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Android - Ticket pulsado: "+ selectedTicketTitle);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
