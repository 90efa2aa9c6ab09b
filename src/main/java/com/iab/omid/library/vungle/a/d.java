package com.iab.omid.library.vungle.a;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import com.iab.omid.library.vungle.adsession.j;
import com.iab.omid.library.vungle.b.g;

/**
 * Observes system setting changes and pushes the music-stream volume to sessions when it changes.
 */
public final class d extends ContentObserver {
    public final AudioManager b;
    public float e;
    public final Context a_4;
    public final a c;
    public final c d;

    public final float a() {
        // Stream 3 is the music stream.
        int _streamVolume = this.b.getStreamVolume(3);
        int _streamMaxVolume = this.b.getStreamMaxVolume(3);
        float _fraction;
        // A zero max or zero volume gives 0, also avoiding division by zero; e.g. 5 of 15 gives
        // about 0.33.
        if (_streamMaxVolume > 0 && _streamVolume > 0) {
            _fraction = (float) _streamVolume / _streamMaxVolume;
            // Clamp keeps the fraction within 0 to 1 if the volume ever exceeds the reported max.
            if (_fraction > 1.0F) {
                _fraction = 1.0F;
            }
        } else {
            _fraction = 0.0F;
        }
        return _fraction;
    }

    // Stores the current volume in the manager and passes it to every active session.
    public final void b() {
        g _manager = (g) this.d;
        float _volume = this.e;
        _manager.a = _volume;
        // The registry is fetched lazily on first change and then cached.
        if (_manager.e == null) {
            _manager.e = com.iab.omid.library.vungle.b.a.c;
        }
        for (j _session : _manager.e.b()) {
            _session.d_3.b(_volume);
        }
    }

    @Override // android.database.ContentObserver
    public void onChange(boolean _selfChange) {
        super.onChange(_selfChange);
        float _volume = a();
        // Sessions are told only on a real change, not on every settings notification.
        if (_volume != this.e) {
            this.e = _volume;
            b();
        }
    }

    public d(Handler _handler, Context _context, a _holder, c _listener) {
        super(_handler);
        this.a_4 = _context;
        this.b = (AudioManager) this.a_4.getSystemService("audio");
        this.c = _holder;
        this.d = _listener;
    }
}
