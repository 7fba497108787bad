/*
 * Shows the stored notification messages in a list and remembers the one that was tapped.
 * listmessages turns each message row into a map, splits its text at the first '$' into message
 * and file name, and hands the maps to LazyAdapter. A tap copies that row's file, message, id and
 * local file name from its views into fields.
 */
package com.gardaren.valeo;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FrmNotification extends DashboardActivity {
    /**
     * Keys of each row map passed to LazyAdapter.
     */
    public static String TAG_ID = "id";
    public static String TAG_Message  = "message";
    public static String TAG_MessageI  = "messagei";
    public static String TAG_FilePath="filepath";
    ListView  lv;
    DatabaseHandlerMsg db;
    ArrayList<HashMap<String, String>> messagelist;
    String[] sqliteIds;
    String largeimage="";
    String username,localfilename,notificationid,notificationmsg;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_notification);
        Bundle extras = getIntent().getExtras();
        username = extras.getString("username");
        setTitleFromActivityLabel(R.id.title_text);
        setUsername(username);

        db = new DatabaseHandlerMsg(this);
        messagelist = new ArrayList<HashMap<String, String>>();
        lv = (ListView) findViewById(R.id.lstmessages);

        listmessages();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> Parent, View view, int position, long id) {
                if (position >= 0) {
                    // Values are read back from the tapped row's views, not from messagelist.
                    TextView c = (TextView) view.findViewById(R.id.tvnotificationfile);
                    largeimage = c.getText().toString();

                    TextView tmsg = (TextView) view.findViewById(R.id.tvnotificationmsg);
                    notificationmsg = tmsg.getText().toString();

                    TextView tid = (TextView) view.findViewById(R.id.tvnotificationid);
                    notificationid = tid.getText().toString();

                    // Get Local file name
                    TextView tvlfilename = (TextView) view.findViewById(R.id.tvlocalfilename);
                    localfilename = tvlfilename.getText().toString();
                }
            }
        });
    }

    public void listmessages() {
        // Clearing first means the list can be rebuilt without duplicate rows.
        messagelist.clear();
        // Reading all Messages
        List<Msg> contacts = db.getAllContacts();
        // Holds each message's database id in the same order as the list rows.
        sqliteIds = new String[contacts.size()];
        for (int i = 0; i < contacts.size(); i++) {
            Msg s = contacts.get(i);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(TAG_ID, Integer.toString(s.getID()));
            map.put(TAG_Message, s.getmessage());
            map.put(TAG_FilePath, s.get_filepath());
            String Maintext = s.getmessage();
            // For "Hello$pic.jpg" the message becomes "Hello" and the file name "pic.jpg". Text
            // without '$' makes indexOf return -1, so substring throws and the catch keeps the
            // whole text with an empty file name; null text takes the same path.
            try {
                int x = Maintext.indexOf("$");
                String msg = Maintext.substring(0, x);
                String filename = Maintext.substring(x + 1);
                map.put(TAG_Message, msg);
                map.put(TAG_MessageI, filename);
            } catch (Exception e) {
                map.put(TAG_Message, s.getmessage());
                map.put(TAG_MessageI, "");
            }
            messagelist.add(map);
            sqliteIds[i] = Integer.toString(s.getID());
        }
        ListAdapter adapter = new LazyAdapter(this, messagelist, this);
        lv.setAdapter(adapter);
        // Long-pressing a row now opens the activity's context menu for the list.
        registerForContextMenu(lv);
    }
}
