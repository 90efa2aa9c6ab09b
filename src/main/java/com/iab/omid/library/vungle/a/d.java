/*
 * Content observer that tracks the music stream volume as a fraction from 0 to 1. When a change
 * notification brings a different fraction, it stores the value and hands it to the listener,
 * which it casts to the volume manager. That manager records the value, fetches the registry
 * singleton on first use and forwards the volume to the publisher of each active session.
 */
package com.iab.omid.library.vungle.a;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import com.iab.omid.library.vungle.adsession.j;
import com.iab.omid.library.vungle.b.g;

public final class d extends ContentObserver {
    public final AudioManager audioManager;
    public float currentVolume;
    public final Context context;
    public final a holder;
    public final c listener;

    public final float a() {
        int streamVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int streamMaxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float fraction;
        // A zero maximum is never used as a divisor, and a muted stream gives 0; 7 of 15 gives
        // about 0.467, and a level above the maximum is clamped to 1.
        if (streamMaxVolume > 0 && streamVolume > 0) {
            fraction = (float) streamVolume / streamMaxVolume;
            if (fraction > 1.0F) {
                fraction = 1.0F;
            }
        } else {
            fraction = 0.0F;
        }
        return fraction;
    }

    // Stores the current volume in the manager and passes it to every active session.
    public final void b() {
        // The cast throws ClassCastException if the listener is not the volume manager.
        g manager = (g) this.listener;
        float volume = this.currentVolume;
        manager.volume = volume;
        if (manager.registry == null) {
            manager.registry = com.iab.omid.library.vungle.b.a.instance;
        }
        for (j session : manager.registry.b()) {
            session.publisher.b(volume);
        }
    }

    @Override // android.database.ContentObserver
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float volume = a();
        // Equal values are skipped, so sessions hear only real changes; currentVolume starts at 0,
        // so a first change to silence sends nothing.
        if (volume != this.currentVolume) {
            this.currentVolume = volume;
            b();
        }
    }

    public d(Handler handler, Context context, a holder, c listener) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        this.holder = holder;
        this.listener = listener;
    }
}
