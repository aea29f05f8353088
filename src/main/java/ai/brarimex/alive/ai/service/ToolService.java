/*
 * Contract for an AI tool: it exposes its Tool definition and runs it on a raw argument string,
 * returning text.
 */
package ai.brarimex.alive.ai.service;

import io.github.stefanbratanov.jvm.openai.Tool;

public interface ToolService {
    Tool getTool();

    String executeFunction(String arguments);
}
