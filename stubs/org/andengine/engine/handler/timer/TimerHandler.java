/* Stand-in for the AndEngine game engine, not served here. */
package org.andengine.engine.handler.timer;

/** Only used as a field type; no timer is ever registered. */
public class TimerHandler {
}
