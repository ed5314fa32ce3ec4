/*
 * Drives the farmer group-chat screens under Robolectric. Each test logs the seeded farmer into
 * Home, then walks to the group list through groupList or to the create screen through
 * createScreen. It taps views and checks two things: what the screens show, and the fields
 * AppRun.server recorded in the last request for an operation. The create tests check which zone,
 * district, taluka and village IDs reach TargetGroupInsert for each choice of buttons, including a
 * choice made before a pause and resume. The message test sends through the chat screen, then
 * reads the group back through WebServices as another farmer, so it depends on the server keeping
 * what was sent.
 */
package ec.app.com.KrushiSMSSevaSign;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ec.app.com.KrushiSMSSevaSign.WebServices.WebServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Farmer group chat: the group list, creating a group, and the chat of a group. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {


    /** Home → chat card → the group list, filled once its background image has been tried. */
    private static ChatGroupListActivity groupList() {
        HomeActivityNew home = AppRun.home("9876500001", true);
        AppRun.click(home, R.id.card_viewchat);
        ChatGroupListActivity list = AppRun.follow(home, ChatGroupListActivity.class);
        ListView groups = list.findViewById(R.id.listViewComp);
        // Callers read rows straight away; if this returned before the adapter was set,
        // getChildCount would be zero and the row search in the message test would find nothing.
        AppRun.awaitAdapter(groups);
        return list;
    }

    /** The group list's "+" → the create screen, with the farmer's details loaded. */
    private static NewChatActivity createScreen() {
        ChatGroupListActivity list = groupList();
        AppRun.click(list, R.id.addnewmsg);
        return AppRun.follow(list, NewChatActivity.class);
    }

    @Test
    public void homeOpensTheFarmersGroupsFromTheServer() {
        ChatGroupListActivity list = groupList();
        String shown = AppRun.texts(list);
        assertTrue(shown, shown.contains("Saurashtra") && shown.contains("Rajkot - Cotton"));
        // The list is requested by the farmer's ID, 1001, not by the mobile number used to log in.
        assertEquals("1001", AppRun.server.lastRequest("ViewGroupByFarmerID_New1").get("FarmerID"));
    }

    @Test
    public void aChosenGroupTypeCreatesThatGroupAndOpensItsChat() {
        NewChatActivity create = createScreen();
        // With these three buttons the request carries zone 2 and district 2 with taluka and
        // village 0, and the chat that opens is titled "zone - district".
        AppRun.click(create, R.id.zonebtn1);
        AppRun.click(create, R.id.distbtn1);
        AppRun.click(create, R.id.talukabtn2);
        AppRun.click(create, R.id.tvok);
        Map<String, String> sent = AppRun.server.lastRequest("TargetGroupInsert");
        assertEquals("2", sent.get("AgriZoneID"));
        assertEquals("2", sent.get("DistrictID"));
        assertEquals("0", sent.get("TalukaID"));
        assertEquals("0", sent.get("VillageID"));
        ChatActivity chat = AppRun.follow(create, ChatActivity.class);
        assertEquals("Saurashtra - Rajkot", ((TextView) chat.findViewById(R.id.tvGroupName)).getText().toString());
    }

    /** A zone-wide group chosen before the screen is paused and resumed is still the one created. */
    @Test
    public void aGroupTypeChosenBeforeAResumeIsTheOneCreated() {
        NewChatActivity create = createScreen();
        AppRun.click(create, R.id.zonebtn1);
        AppRun.click(create, R.id.distbtn2);
        // The ActivityController is read from the shadow's private "controller" field so the
        // lifecycle of this same instance can be driven, not a new one.
        ActivityController<?> screen = ReflectionHelpers.getField(shadowOf(create), "controller");
        screen.pause().resume();
        // Lets any work posted while resuming run before the confirm tap, so the check sees the
        // state after resume.
        AppRun.settle();
        AppRun.click(create, R.id.tvok);
        Map<String, String> sent = AppRun.server.lastRequest("TargetGroupInsert");
        // distbtn2 here leaves the group at zone level: only AgriZoneID is 2 and the lower levels
        // go as 0.
        assertEquals("2", sent.get("AgriZoneID"));
        assertEquals("0", sent.get("DistrictID"));
        assertEquals("0", sent.get("TalukaID"));
        assertEquals("0", sent.get("VillageID"));
    }

    @Test
    public void withNoGroupTypeChosenTheFarmersOwnVillageGroupIsCreated() {
        NewChatActivity create = createScreen();
        // With no button tapped, the request names the farmer's own village, 211, and crop 0, and
        // the chat title ends with that village's name.
        AppRun.click(create, R.id.tvok);
        Map<String, String> sent = AppRun.server.lastRequest("TargetGroupInsert");
        assertEquals("211", sent.get("VillageID"));
        assertEquals("0", sent.get("CropID"));
        ChatActivity chat = AppRun.follow(create, ChatActivity.class);
        String name = ((TextView) chat.findViewById(R.id.tvGroupName)).getText().toString();
        assertTrue(name, name.endsWith("Gomta"));
    }

    @Test
    public void twoMessagesSentShowInOrderAndAnotherFarmerOfTheGroupSeesThem() {
        ChatGroupListActivity list = groupList();
        ListView groups = list.findViewById(R.id.listViewComp);
        View row = null;
        for (int i = 0; i < groups.getChildCount(); i++) {
            // The trailing newline makes only a line that is exactly "Saurashtra" match, not a
            // longer line such as "Saurashtra - Rajkot"; if several rows match, the last one is
            // kept.
            if (AppRun.texts(groups.getChildAt(i)).contains("Saurashtra\n")) {
                row = groups.getChildAt(i);
            }
        }
        assertNotNull(AppRun.texts(list), row);
        // The click goes to the chatlayout view inside the row, not through the ListView item
        // click.
        row.findViewById(R.id.chatlayout).performClick();
        AppRun.settle();
        ChatActivity chat = AppRun.follow(list, ChatActivity.class);
        // The chat's texts begin with the Back label and then the group name.
        assertTrue(AppRun.texts(chat), AppRun.texts(chat).startsWith("Back\nSaurashtra\n"));

        // The nanoTime suffixes make each message unique across runs, so indexOf finds the copies
        // sent now and not older ones the server already holds.
        String first = "Cotton rate in Gondal? " + System.nanoTime(), second = "Rain by Friday? " + System.nanoTime();
        AppRun.type(chat, R.id.etMessage, first);
        AppRun.click(chat, R.id.tvSend);
        AppRun.type(chat, R.id.etMessage, second);
        AppRun.click(chat, R.id.tvSend);
        String shown = AppRun.texts(chat);
        // A position above 0 means each message is shown after the header, and the second comes
        // after the first.
        assertTrue(shown, shown.indexOf(first) > 0 && shown.indexOf(second) > shown.indexOf(first));
        // The input field is emptied after each send.
        assertEquals("", ((TextView) chat.findViewById(R.id.etMessage)).getText().toString());

        // farmer 1004 (Rajkot/Jetpur, the same Saurashtra zone): the group is among theirs, with both messages in order
        List<String> groupIds = new ArrayList<>();
        // Called directly rather than through a screen, so this is what the server returns for
        // farmer 1004. Rows arrive as Objects and are cast to HashMap.
        for (Object g : WebServices.ViewGroupByFarmerID_New1("1004", "2", "2", "22", "221")) {
            groupIds.add(((HashMap<String, String>) g).get("GroupID"));
        }
        // Group ID 1 is the group the messages are read from next; it must be among farmer 1004's
        // groups.
        assertTrue(groupIds.toString(), groupIds.contains("1"));
        List<String> messages = new ArrayList<>();
        for (Object m : WebServices.ViewMessagesByGroupID_New("1", "1004", "0")) {
            messages.add(((HashMap<String, String>) m).get("Message"));
        }
        // The second message must sit right after the first (index plus one), so no other message
        // lies between them.
        assertTrue(messages.toString(), messages.indexOf(first) >= 0 && messages.indexOf(second) == messages.indexOf(first) + 1);
    }
}
