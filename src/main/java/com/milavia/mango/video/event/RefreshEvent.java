/*
 * Empty class whose instances carry no data, so only the type itself distinguishes it.
 */
package com.milavia.mango.video.event;

public class RefreshEvent {
}
