package ai.brarimex.alive.ai;

import ai.brarimex.alive.AliveConfig;

import io.github.stefanbratanov.jvm.openai.OpenAI;

public class OpenAiConfig {
  private static OpenAI openAI;

  // The UUID string is passed as the API key; the client is created once and reused
  public static OpenAI getOpenAI(String uuidAsString) {
    if (openAI == null) {
      openAI = OpenAI.newBuilder(uuidAsString)
          .baseUrl(AliveConfig.config.baseUrl)
          .build();
    }
    return openAI;
  }
}
