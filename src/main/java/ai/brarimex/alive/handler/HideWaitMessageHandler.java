/*
 * Client-side only, because the class is marked for the client environment: execute forwards to
 * MessageHandler.hideWaitMessage when the flag is true and does nothing otherwise.
 */
package ai.brarimex.alive.handler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class HideWaitMessageHandler
{
    public static final Logger LOGGER = LoggerFactory.getLogger("ai.brarimex.alive");

    public static void execute(boolean hideMessage) {
        if (hideMessage)
        {
            MessageHandler.hideWaitMessage();
        }
    }
}
