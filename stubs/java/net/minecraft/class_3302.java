// Stand-in for Minecraft's ResourceReloader (class_3302).
package net.minecraft;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public interface class_3302 {
    CompletableFuture<Void> method_25931(class_4045 synchronizer, class_3300 manager, Executor prepareExecutor, Executor applyExecutor);

    /** ResourceReloader.Synchronizer: the barrier between the prepare and apply stages. */
    interface class_4045 {
        <T> CompletableFuture<T> method_18352(T preparedObject);
    }
}
