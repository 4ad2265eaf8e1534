/*
 * Static helpers for menu actions: opening a store page, building help text and the more-apps menu
 * from the language's plist, and composing a feedback email. Both plist readers load the file
 * named by MyFunctions.getTypeLanguage() plus "_poliglot.plist" and cast its entries to lists of
 * string lists.
 */
package com.norvinia.poliglot16.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.norvinia.poliglot16.AppController;
import com.norvinia.poliglot16.MyFunctions;
import com.norvinia.poliglot16.R;
import com.norvinia.poliglot16.item.EntryItem;
import com.norvinia.poliglot16.item.Item;
import com.norvinia.poliglot16.item.SectionItem;

import java.util.ArrayList;

public class CommonHelper {

    public static void goToPlayMarket(Activity activity, String sTargetApp){
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ sTargetApp)));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + sTargetApp)));
        }
    }

    public static String getHelp() {
        // Each "help" entry is a list whose first two strings become a title line and a body line,
        // followed by a blank line.
        ArrayList<ArrayList<String>> arHelpItem = (ArrayList<ArrayList<String>>)MyFunctions.getHashFromFile(MyFunctions.getTypeLanguage() + "_poliglot.plist").get("help");
        String sHelp = "";
        for (ArrayList<String> arOneHelp : arHelpItem) {
            sHelp += arOneHelp.get(0) + "\n" + arOneHelp.get(1) + "\n\n";
        }
        return sHelp;
    }

    public static ArrayList<Item> getMoreAppsForMenu() {
        ArrayList<ArrayList<String>> arMoreAppsItem = (ArrayList<ArrayList<String>>)MyFunctions.getHashFromFile(MyFunctions.getTypeLanguage() + "_poliglot.plist").get("more_apps");
        ArrayList<Item> items = new ArrayList<Item>();
        // Fixed head of the menu: a question section with two entries, then the more-apps section
        // header.
        items.add(new SectionItem(MyFunctions.getStringById(R.string.your_question)));
        items.add(new EntryItem(MyFunctions.getStringById(R.string.napisat_razrab), MyFunctions.getStringById(R.string.email_poliglot), -1));
        items.add(new EntryItem(MyFunctions.getStringById(R.string.napisat_otzyv_play), MyFunctions.getStringById(R.string.good_otzyv_motiv), -1));
        items.add(new SectionItem(MyFunctions.getStringById(R.string.more_apps)));

        for (ArrayList<String> arOneApp : arMoreAppsItem) {
            // Each app row is read by position; its fourth and third strings are passed in that
            // order after the first two.
            items.add(new EntryItem(arOneApp.get(0), arOneApp.get(1), 1, arOneApp.get(3), arOneApp.get(2)));
        }

        return items;
    }

    public static void sendEmail(Activity activity) {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
        String sSubject = "";
        // The subject starts from a name chosen by language code, and an unmatched code leaves it
        // empty. The full flag and the app version are appended after it, so a full "SpEn" build
        // gives "Spain (eng)  Android full " followed by a space and the version.
        if (MyFunctions.getTypeLanguage().equalsIgnoreCase("RuEn")) {
            sSubject = "Полиглот 16 Базовый на Android";
        } else if (MyFunctions.getTypeLanguage().equalsIgnoreCase("SpEn")) {
            sSubject = "Spain (eng)  Android";
        } else if (MyFunctions.getTypeLanguage().equalsIgnoreCase("RuSp")) {
            sSubject = "Полиглот 16 Испанский на Android";
        } else if (MyFunctions.getTypeLanguage().equalsIgnoreCase("RuEnPro")) {
            sSubject = "Полиглот 16 Продвинутый на Android";
        } else if (MyFunctions.getTypeLanguage().equalsIgnoreCase("EnRu")) {
            sSubject = "Polyglot Russian";
        }
        if (MyFunctions.isFull()) {
            sSubject += " full ";
        }
        sSubject += " " + AppController.appVersion;
        email.putExtra(Intent.EXTRA_SUBJECT, sSubject);
        email.putExtra(Intent.EXTRA_TEXT, "");

        //need this to prompts email client only
        email.setType("message/rfc822");
        activity.startActivity(Intent.createChooser(email, "Выберите почтовый клиент:"));
    }

}
