/*
 * Shows the fare screen: one button per ticket type with its price label, a button to the
 * points-of-sale list, and a validity line. The prices and validity text are read from the static
 * StopData fields when the screen is created, so they must be set before this activity starts.
 * Each ticket handler stores a localized title in StopData.selectedTicketTitle and then starts the
 * ticket activity. The places button opens the places activity instead.
 */
package com.MiraLio.bms;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

public class fees extends AppCompatActivity {

	Button ordinarioButton;
	Button pensionistasButton;
	Button cashCardButton;
	Button retiredCashCardButton;
	Button thirtyDayButton;
	Button thirtyPlusButton;
	Button youngButton;
	Button placesButton;

	TextView ordinaryLabelView;
	TextView pensionistasLabelView;
	TextView cashCardLabelView;
	TextView retiredCashCardLabelView;
	TextView thirtyDayLabelView;
	TextView thirtyPlusLabelView;
	TextView youngLabelView;

	TextView validityLabelView;
	
	/**
	 * Obtained in onCreate.
	 */
	private FirebaseAnalytics analytics;
	

	/**
	 * Each ticket handler takes a View and differs only in the string resource it stores as the
	 * selected title.
	 */
	public void goToOrdinarioTicket(View v) {

		StopData.selectedTicketTitle = getString(R.string.normalTicket);
		final Intent toTicket = new Intent(this, ticket.class);
		// The title is stored before the launch, so it is already set when the ticket activity
		// starts.
		startActivity(toTicket);

	}

	public void goToPensionistasOrdinarioTicket(View v) {

		StopData.selectedTicketTitle = getString(R.string.retiredTicket);
		final Intent toTicket = new Intent(this, ticket.class);
		startActivity(toTicket);

	}

	public void goToMonederoTicket(View v) {

		StopData.selectedTicketTitle = getString(R.string.cash_card);
		final Intent toTicket = new Intent(this, ticket.class);
		startActivity(toTicket);

	}

	public void goToTPensionistasTicket(View v) {

		StopData.selectedTicketTitle = getString(R.string.retired_cash_card);
		final Intent toTicket = new Intent(this, ticket.class);
		startActivity(toTicket);

	}

	public void goTo30Ticket(View v) {

		StopData.selectedTicketTitle = getString(R.string.t_30_days_pass);
		final Intent toTicket = new Intent(this, ticket.class);
		startActivity(toTicket);

	}

	public void goTo30PlusTicket(View v) {

		StopData.selectedTicketTitle = getString(R.string.t_30_days_pass_plus);
		final Intent toTicket = new Intent(this, ticket.class);
		startActivity(toTicket);

	}

	public void goToYoungPersonsTicket(View v) {

		StopData.selectedTicketTitle = getString(R.string.t_joven);
		final Intent toTicket = new Intent(this, ticket.class);
		startActivity(toTicket);

	}
	
	/**
	 * Sets no ticket title and only opens the places activity.
	 */
	public void goToPuntos(View v) {

		final Intent toPlaces = new Intent(this, places.class);
		startActivity(toPlaces);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set content
		setContentView(R.layout.activity_fees);

		// Title
		setTitle(R.string.fees);

		// Buttons
		ordinarioButton = (Button) findViewById(R.id.ordinarioButton);
		pensionistasButton = (Button) findViewById(R.id.pensionistasButton);
		cashCardButton = (Button) findViewById(R.id.t_monederoButton);
		retiredCashCardButton = (Button) findViewById(R.id.t_pensionistasButton);
		thirtyDayButton = (Button) findViewById(R.id.t_30Button);
		thirtyPlusButton = (Button) findViewById(R.id.t_30PlusButton);
		youngButton = (Button) findViewById(R.id.t_jovenButton);
		placesButton = (Button) findViewById(R.id.puntosButton);

		// TextViews
		ordinaryLabelView = (TextView) findViewById(R.id.ordinarioLabel);
		pensionistasLabelView = (TextView) findViewById(R.id.pensionistasLabel);
		cashCardLabelView = (TextView) findViewById(R.id.t_monederoLabel);
		retiredCashCardLabelView = (TextView) findViewById(R.id.t_pensionistasLabel);
		thirtyDayLabelView = (TextView) findViewById(R.id.t_30Label);
		thirtyPlusLabelView = (TextView) findViewById(R.id.t_30PlusLabel);
		youngLabelView = (TextView) findViewById(R.id.t_jovenLabel);

		validityLabelView = (TextView) findViewById(R.id.vigencia);
		
		// Set capitals text off
		ordinarioButton.setTransformationMethod(null);
		pensionistasButton.setTransformationMethod(null);
		cashCardButton.setTransformationMethod(null);
		retiredCashCardButton.setTransformationMethod(null);
		thirtyDayButton.setTransformationMethod(null);
		thirtyPlusButton.setTransformationMethod(null);
		youngButton.setTransformationMethod(null);
		placesButton.setTransformationMethod(null);
		
		// Analytics
		analytics = FirebaseAnalytics.getInstance(this);

		// Print the price texts in the labels of the buttons
		ordinaryLabelView.setText(StopData.ordinaryPrice);
		pensionistasLabelView.setText(StopData.retiredPrice);
		cashCardLabelView.setText(StopData.cashCardPrice);
		retiredCashCardLabelView.setText(StopData.retiredCashCardPrice);
		thirtyDayLabelView.setText(StopData.thirtyDayPrice);
		thirtyPlusLabelView.setText(StopData.thirtyPlusPrice);
		youngLabelView.setText(StopData.youngPrice);
		
		// Validity text
		validityLabelView.setText(getString(R.string.vigencia) + " " + StopData.validityText);

	}

}
