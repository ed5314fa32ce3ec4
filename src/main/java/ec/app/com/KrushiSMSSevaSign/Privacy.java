/*
 * Shows a page with the app's privacy, payment and refund text, and keeps that window out of
 * screen captures. On creation it first decides which language the resources should use. A stored
 * preference picks Gujarati (1) or English (8) directly. Any other value falls back to the
 * language code saved in the local user table, where every code except 1 means English. Only after
 * that does it inflate the layout and bind the views. The policy body itself is a fixed English
 * string rendered as HTML, and the back label closes the activity.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import ec.app.com.KrushiSMSSevaSign.database.KMDataStorage;

import java.util.Locale;

/**
 * All setup happens in onCreate, so every new instance repeats the language lookup, the layout
 * inflation and the text binding.
 */
public class Privacy extends Activity
{
	/**
	 * Database helper built with this activity as its context while the instance is being
	 * constructed. It is queried only when the stored preference is neither 1 nor 8.
	 */
	private KMDataStorage nvDataStorageObject = new KMDataStorage(this);
    /**
     * Filled in by onCreate after setContentView. Before the layout is inflated, findViewById
     * would return null for each of them.
     */
    TextView textViewData, textViewData2, tvAgree;

	/**
	 * Every branch of the language handling falls through to setContentView, including a missing
	 * or empty user table. The page is therefore always shown, at worst in the locale the
	 * resources already had.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Must come first. Activity requires the super call, and the framework throws
		// SuperNotCalledException if it is skipped.
		super.onCreate(savedInstanceState);
		// FLAG_SECURE is passed as both the value and the mask, so only that one window flag
		// changes. While this page is open its content is kept out of screenshots and off
		// non-secure displays.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

		// Reads an int from the private "MyPref" preferences. A missing key yields 1, so a fresh
		// install takes the Gujarati branch. The value goes into a static field, so any later
		// reader of GlobalVariables.selectedLanguage sees what is chosen here.
		GlobalVariables.selectedLanguage = this.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt("key_name", 1);
		// Code 1 selects Gujarati. The same mapping appears again for the database value further
		// down.
		if(GlobalVariables.selectedLanguage ==1){
			// Locale.setDefault changes the process-wide default, so locale-sensitive formatting
			// anywhere in the app follows this choice, not only resource lookup.
			Locale myLocale = new Locale("gu");
			Locale.setDefault(myLocale);
			Configuration config = new Configuration();
			config.locale = myLocale;
			// Only resources fetched after this call pick up the new locale, so setContentView
			// runs below, after the locale has been chosen.
			getResources().updateConfiguration(config, getResources().getDisplayMetrics());
		}
		else if(GlobalVariables.selectedLanguage == 8){
			// Code 8 selects English. No other preference value is mapped directly; all others go
			// to the database.
			Locale myLocale = new Locale("en");
			Locale.setDefault(myLocale);
			Configuration config = new Configuration();
			config.locale = myLocale;
			getResources().updateConfiguration(config, getResources().getDisplayMetrics());

		}else{
			// Fallback for any preference value other than 1 or 8, for example 0 or 5: the
			// language column of the local user table decides.
			Cursor cur = nvDataStorageObject.generalQuery("SELECT FarmerLanguage FROM tblUser");
			// A null cursor or an empty table leaves the resources in their current locale. It
			// also leaves the preference value in GlobalVariables.selectedLanguage.
			if (cur != null && cur.getCount() > 0) { // move cursor to first row
				// Only the first row counts; if the table holds several users, the rest are
				// ignored.
				cur.moveToFirst();
				// The column is read as text and parsed, so it must hold a decimal integer; text
				// such as "abc" makes parseInt throw NumberFormatException and ends onCreate. The
				// parsed code overwrites the preference value in the shared field. For example, a
				// preference of 3 with a stored "1" leaves selectedLanguage at 1.
				GlobalVariables.selectedLanguage = Integer.parseInt(""+cur.getString(cur.getColumnIndex("FarmerLanguage")));

				// Unlike the preference check above, this one has no case for 8. Code 1 gives
				// Gujarati, and every other stored code, 8 included, gives English.
				if(GlobalVariables.selectedLanguage == 1){
					Locale myLocale = new Locale("gu");
					Locale.setDefault(myLocale);
					Configuration config = new Configuration();
					config.locale = myLocale;
					getResources().updateConfiguration(config, getResources().getDisplayMetrics());
				}else{
					// Reached for any stored code other than 1; a stored "8" and a stored "5" both
					// end up in English.
					Locale myLocale = new Locale("en");
					Locale.setDefault(myLocale);
					Configuration config = new Configuration();
					config.locale = myLocale;
					getResources().updateConfiguration(config, getResources().getDisplayMetrics());
				}
			}
			// Closed outside the row check, so a cursor that came back with no rows is released as
			// well.
			if (cur != null) {
				cur.close();
			}
		}

		// Every findViewById call below depends on this layout. If an id is absent from it, the
		// lookup returns null and the later setText or setOnClickListener call throws.
		setContentView(R.layout.privacy);

        tvAgree = (TextView)findViewById(R.id.textViewAgree);

        // Receives the policy body assigned at the end of this method.
        textViewData = (TextView)findViewById(R.id.textViewData);
		textViewData2 = (TextView)findViewById(R.id.textViewData2);

		// A plain TextView used as a button; it is separate from the system back key, which also
		// leaves the page.
		TextView back=(TextView)findViewById(R.id.tvBack);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Ends only this activity, with no result passed back. The framework then shows
				// whatever activity lies beneath it in the task.
				finish();
			}
		});

		TextView developedBy=(TextView)findViewById(R.id.tvDeveloped);
		// The resource text is parsed as HTML, so any tags in it render as formatting rather than
		// as literal characters.
		developedBy.setText(Html.fromHtml(getApplicationContext().getResources().getString(R.string.copyright)));

        // The body is one hard-coded English string, so it stays the same whatever language was
        // selected above. Html.fromHtml treats line breaks as ordinary whitespace, so every "\n"
        // is first turned into "<br>". For example, "Name\n\tTelephone Number\n" becomes
        // "Name<br>\tTelephone Number<br>", which puts each list entry on its own line. The tab
        // collapses into a single space, and the escaped quotes render as plain quote characters.
        textViewData.setText(Html.fromHtml(("Introduction. Sample Infotech Pvt. Ltd., (\"Krushi SMS Seva\"), "

			+ " In this Privacy Notice Krushi SMS Seva and its Affiliates and the Brand may be referred to collectively, as \" Krushi SMS Seva \", \"we\", \"us\" or \"our.\" \n"
			+ "\tThis Privacy Notice describes our practices in connection with information that we collect through websites operated by us from which you are accessing this Privacy Notice (the \"Websites\"), through the software applications made available by us for use on or through computers and mobile devices (the \"Apps\"), and through our social media pages that we control from which you are accessing this Privacy Notice (collectively, our \"Social Media Pages\"), (collectively, including the Websites, the Apps and our Social Media Pages, the \"Services\"). This Privacy Notice also applies to our offline collection of information. The information you provide helps us to operate effectively and continually provide you with the best services and expertise.\n"
			+ "\tOur privacy practices may vary among the countries in which we operate to reflect local practices and legal requirements. Please read the following to learn more about our privacy practices.\n"
			+ "\tYour Acceptance of Our Privacy Notice: By using the Services, you accept the terms of this Privacy Notice and the ways we may use your information. If you do not accept the terms of this Notice, please do not continue to use the Services.\n"

			+ "\tWe may collect personal information (which is information that identifies you or relates to you as an identifiable person) about you such as your:\n"
			+ "\tName\n"
			+ "\tPostal Address (including billing and shipping addresses)\n"
			+ "\tTelephone Number\n"
			+ "\tEmail Address\n"
			+ "\tProfile Picture\n"
			+ "\tSocial media account ID\n"
			+ "\tFarming Information\n"
			+ "\tCommunication Preferences\n"
			+ "\n"
			+ "We may collect information from you when you interact with us such as when you:\n"
			+ "\tRegister for a product or service\n"
			+ "\tContact us with a question or request\n"
			+ "\tUse our Services\n"
			+ "\tMake a payment for a product or service\n"
			+ "\tProvide a testimonial or story\n"
			+ "\tParticipate in a competition or sweepstake\n"
			+ "\tOther Information We Collect about you:\n"
			+ "\n"
			+ "Cookies: This Website uses \"cookies\". By using this Website and agreeing to this Notice, you consent to our use of cookies in accordance with the terms of this Notice. Cookies are small text files that this Website sends to your computer for record-keeping purposes and this information is stored in a file on your computer's hard drive. Cookies make web surfing and browsing easier for you by saving your preferences so that we can use these to improve your next visit to this Website. \n"
			+ "\tOne of the purposes of cookies is to simplify the use of the Website. A cookie may save a user's login details for example, so that the user does not need to login every time. Cookies, by themselves, do not provide us with your personal information.\n"
			+ "\tCookies may be either \"persistent\" or \"temporary\" (or \"session\") cookies. A persistent cookie retains user preferences for a particular Website allowing those preferences to be used in future browsing sessions and remains valid until its set expiry date (unless deleted by the user before the expiry date). A temporary cookie, on the other hand, will expire at the end of the user session, when the web browser is closed.\n"
			+ "\tCookies are also used for statistical or marketing purposes, to determine how the Website is used. These cookies are provided by us as well as by third parties (e.g., advertising partners). While we do not control or have access to the advertiser cookies we do permit those cookies to be used on this Website to facilitate tailored advertising and to monitor patterns of buying specific goods or interest in - for example, holidays or hobbies. These cookies run advertisements tailored to the user based on his online buying habits. \n"
			+ "\tAdditionally, your browser may be set to allow you to be notified when a cookie is to be placed on your browser, decline the cookie, or delete cookies that have been placed on your browser. Some functions of our Web sites may not work or may work slowly if a cookie is refused.\n"

			+ "From Other Sources: We may receive your personal information from other sources, such as public databases; joint marketing partners; social media platforms; from people with whom you are friends or otherwise connected on social media platforms, as well as from other third parties. For example, if you elect to connect your social media account to your Website account, certain personal information from your social media account will be shared with us, which may include personal information that is part of your profile or your friends' profiles.\n"

			+ "\n"
			+ "Mobile Devices: When you use access our Services from a mobile device, we may collect information such as your unique device ID and your location information. When you download and use the App, we and our service providers may track and collect App usage data, such as the date and time the App on your device accesses our servers and what information and files have been downloaded to the App based on your device number\n"

			+ "The information we collect from you helps us to identify ways that we can continue to serve you in the best way possible and provide you with personalized products and services that suit your lifestyle. We use personal information for the following purposes:\n"
			+ "To respond to your inquiries and fulfill your requests, such as to send you newsletters.\n"
			+ "To send administrative information to you, for example, information regarding the Services or an event in which you are attending and changes to our terms, conditions, and policies.\n"
			+ "To complete and fulfill any purchases or requests for services, for example, to process your payments, communicate with you regarding your purchase and provide you with related customer service.\n"
			+ "To send you marketing communications that we believe may be of interest to you via postal mail, email, telephone or SMS.\n"
			+ "To personalize your experience on the Services by presenting products and offers tailored to you.\n"
			+ "To allow you to participate in sweepstakes, contests and similar promotions and to administer these activities. Some of these activities have additional rules, which could contain additional information about how we use and disclose your Personal Information, so we suggest that you read these rules carefully.\n"
			+ "To facilitate social sharing functionality.\n"
			+ "To allow you to send messages to a friend through the Services. By using this functionality, you are telling us that you are entitled to use and provide us with your friend's name and email address.\n"
			+ "For our business purposes, such as data analysis, audits, fraud monitoring and prevention, developing new products, enhancing, improving or modifying our Services, identifying usage trends, determining the effectiveness of our promotional campaigns and operating and expanding our business activities.\n"
			+ "As we believe to be necessary or appropriate: (a) under applicable law, including laws outside your country of residence; (b) to comply with legal process; (c) to respond to requests from public and government authorities including public and government authorities outside your country of residence; (d) to enforce our terms and conditions; (e) to protect our operations or those of any of our affiliates; (f) to protect our rights, privacy, safety or property, and/or that of our affiliates, you or others; and (g) to allow us to pursue available remedies or limit the damages that we may sustain.\n"
			+ "We may also aggregate and/or anonymize personal information for research, to improve our products and services; and for other business purposes.\n"
			+ "\n"
			+ "Your information may be disclosed as follows:\n"
			+ "Affiliates: To other Krushi SMS Seva businesses (our \"Affiliates\") which may jointly use the personal information for the purposes described in this Privacy Notice.\n"
			+ "\tVendors and Service Providers: We may disclose your information to vendors and service providers retained by us in connection with our business such as: agriculture research, pesticide manufacturer, agriculture equipment manufacturer, government agencies, fertilizer producers, seed producers and educational institutes.\n"
			+ "Message Boards: We may make message boards, blogs, and other such user-generated content facilities available to users. Any information that is disclosed in these areas becomes public information and you should always be careful when deciding to disclose your personal information. We are not responsible for privacy practices of other users including website operators to whom you provide information.\n"
			+ "Merger or Acquisition: A third party who acquires any part of Sample Infotech Pvt. Ltd. itself or any of its Affiliates, whether such acquisition is by way of merger, consolidation or purchase of all or a substantial portion of our assets.\n"
			+ "Disclosure Permitted by Law: Law enforcement authorities, government or public agencies, regulators, and/or to any other person having appropriate legal authority or justification for receipt of your information, if we believe that we are required or permitted to do so by law or legal process, to respond to claims, or to protect the rights, property or safety of Krushi SMS Seva or others.\n"
			+ "\tAnonymized/Aggregated Information: Because aggregated or anonymized information does not personally identify you, we may use it for any purpose. If we combine anonymized or aggregated data with personal information, we will treat the combined information as personal information according to this Privacy Notice.\n"
			+ "\tSecurity of Your Information: We will take reasonable steps to protect the information you provide us from loss, misuse and unauthorized access, disclosure, alteration and destruction. We have implemented appropriate physical, electronic and managerial procedures to help safeguard and secure your information from loss, misuse, unauthorized access or disclosure, alteration or destruction. Unfortunately, no security system is 100% secure, thus we cannot ensure the security of information that you provide to us via the Services.\n"
			+ "\tInformation Provided on Someone Else's Behalf: If you provide us with information about someone else, please ensure you have the person's permission to do so for the purposes detailed in this Privacy Notice.\n"
			+ "Links to Websites: The Services may have links to other websites that are not operated by us and therefore, we have no control over how these websites may collect your information. You should read the privacy notices on those other websites before you submit your information through them.\n"
			+ "Social Media Sites: Please note that we are not responsible for the collection, usage and disclosure policies and practices (including the data security practices) of other organizations, such as facebook, Apple, Google, Microsoft, RIM or any other app developer, app provider, social media platform provider, operating system provider, wireless service provider or device manufacturer, including any personal information you disclose to other organizations through or in connection with the Apps or our Social Media Pages.\n"
			+ "Changes to Our Privacy Notice: From time to time we may revise this Notice and/or use personal information for new, unanticipated uses not previously disclosed in this Notice to meet changes in the regulatory or business environment, or to satisfy the needs of our customers and service providers. Updated and date stamped versions will be posted on the Services.\n"
			+ "Minors: We do not knowingly collect, maintain or use personal information from children under 18 years of age, and no part of Services is directed to individuals under the age of 18.\n"
			+ "Retention Period. We will retain your personal information for the period necessary to fulfill the purposes outlined in this Privacy Notice unless a longer retention period is required or permitted by law.\n"
			+ "Marketing: We may contact you by email, telephone, SMS or postal mail with information about products or services offered by Krushi SMS Seva or a third party that may be of interest to you. You can opt-out in this way at any time by: \n"
			+ "\tUsing the unsubscribe function in the email you receive from us.\n"
			+ "If you do not wish to receive further direct marketing from us about Krushi SMS Seva products or services, send an email to "

			+ " info@company.example \n"

			+ "Access to Information We Hold about You: If you would like to access, obtain copies, update, correct or request that we suppress or delete any of the information we hold about you or if you require further information from us about how we use your information please contact us at "

			+ " info@company.example ." + " In some jurisdictions, you may be charged a reasonable fee for access to your information. \n"
			+ "Additional information about your data privacy rights: You have a right to:\n"
			+ "Ask for confirmation as to whether or not your Personal Information is processed and receive communication of that in an intelligible form.\n"
			+ "Get information relating to: \n"
			+ "The collection source of your Personal Information;\n"
			+ "The Purposes and methods of processing your Personal Information;\n"
			+ "The identity of the Data Controller and its \"responsible\" persons or local representatives, if appointed; and/or\n"
			+ "The entities and individuals or relevant categories to whom or which your Personal Information may be communicated.\n"
			+ "Obtain: \n"
			+ "Updates, rectification or integration to/of your Personal Information;\n"
			+ "Confirmation that your Personal Information is deleted, made anonymous or blocked if processed unlawfully, including the Personal Information whose retention is unnecessary for the purposes for which it has been collected or subsequently processed; and/or\n"
			+ "Confirmation that the aforesaid operations have been notified, as also related to their contents, to entities and individuals to whom or which your Personal Information was communicated or disseminated, unless it is impossible or it may involve manifestly disproportionate efforts compared with the right that is to be protected.\n"
			+ "Object, on the whole or partially: \n"
			+ "On legitimate grounds, to the processing of your Personal Information, even though relevant to the purpose of its collection; and/or\n"
			+ "\tTo the processing of your Personal Information, where made for the purpose of sending advertising materials or direct selling or for the performance of market surveys or marketing communication.\n"

			+ "Payment\n"
			+ "After the 30 (Thirty) Days of free use, this app will be chargeable.  If you choose a direct payment gateway to complete your purchase, we do not store your credit card, debit card or any financial transcation information.  It is encrypted through the Payment Card Industry Data Security Standard (PCI-DSS). Your purchase transaction data is stored only as long as is necessary to complete your purchase transaction. After that is complete, your purchase transaction information is deleted.\n"
			+ "All direct payment gateways adhere to the standards set by PCI-DSS as managed by the PCI Security Standards Council, which is a joint effort of brands like PayTM, Visa, MasterCard, American Express and Discover.\n"
			+ "PCI-DSS requirements help ensure the secure handling of credit card information by our store and its service providers.\n"

			+ "Refund and Cancellation Policy\n"
			+ "Our focus is complete customer satisfaction. "
			+ "This app can be used as a trial for 30 days and after the user satisfaction "
			+ "one can pay for this app to use for 365 Days.  In the event, if you have purchased "
			+ "this app by clicking error, please contact us within 48 Hours to cancel your services "
			+ "and we will refund background the money, provided the reasons are genuine and proved after investigation. \n"
			+ "If paid by credit card, refunds will be issued to the original credit card provided at "
			+ "the time of purchase and in case of payment gateway name payments refund will be "
			+ "made to the same account.\n"
		).replace("\n", "<br>")));
	}
}
