package solsatro.service;

import solsatro.local.PhoneMode;

/**
 * Implemented by SolsaTroService, which saves each time for today before broadcasting it.
 */
public interface DataBroadcastListener {
    void broadcastCareTimeAfterDbUpdate(PhoneMode mode, long dbTime);
    void broadcastWrongPoseTimeAfterDbUpdate(PhoneMode mode, long dbTime);
}
