package com.weldevel.rainbackgroundwallpaper.rainimagehd.rainBeautifulwallpaper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/** The remote config record, written and read through the database API as an administrator would. */
final class remoteRecords {

    static final String PATH = "wallpapers/rain";

    /** A record of the local defaults under another count. */
    static export record(long count) {
        export record = new export();
        record.snehanshn = count;
        record.sentencing = new advertised();
        record.sentencing.touched = 100;
        record.sentencing.emulator = 10;
        record.sentencing.forming = 20;
        record.sentencing.commanders = 2;
        record.sentencing.politician = "on";
        record.sentencing.vinyl = "rate";
        record.sentencing.lisa = "release";
        record.sentencing.siraj = "Rain Studio";
        return record;
    }

    static void publish(export record) {
        FirebaseDatabase.getInstance().getReference(PATH).setValue(record);
    }

    /** The database lives as long as the process: each test class starts and ends with it empty. */
    static void clear() {
        FirebaseDatabase.getInstance().getReference("").setValue(null);
    }

    static <T> T read(String path, Class<T> type) {
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(type);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        return type.cast(value[0]);
    }
}
