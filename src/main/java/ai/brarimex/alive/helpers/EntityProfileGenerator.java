package ai.brarimex.alive.helpers;

import ai.brarimex.alive.store.EntityDataStore;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1646;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

/**
 * Utility class for generating and managing profiles for Minecraft entities,
 * primarily focused on villagers.
 * 
 * This generator creates randomized character profiles using predefined traits
 * from the VillagerTraitsManager.
 * 
 * Key responsibilities:
 * - Generate comprehensive villager profiles
 * - Persist villager characteristics in the EntityDataStore
 * 
 * @see VillagerTraitsManager
 * @see EntityDataStore
 */
public class EntityProfileGenerator {
    /**
     * Generates and stores a comprehensive profile for a villager entity.
     * 
     * @param entity The villager entity to generate a profile for
     * @param world The server world containing the entity
     * @return A formatted string description of the villager's profile
     * 
     * The method performs the following steps:
     * 1. Checks if a profile already exists in the EntityDataStore
     * 2. If not, generates a new profile with randomized traits
     * 3. Stores the generated traits for future reference
     */
    public static String generateEntityInfo(class_1297 entity, class_3218 world) {
        // Only villagers are accepted. Any other entity fails this cast with ClassCastException.
        class_1646 villager = (class_1646) entity;
        UUID entityUuid = villager.method_5667();
        EntityDataStore entityStore = EntityDataStore.get(world);
        String storedName = entityStore.getEntityData(entityUuid, "customName");
        // Worked out before any custom name is set, because the detection also matches against the
        // entity's name.
        String professionId = determineProfessionId(villager);

        // If a name is already stored, it means some profile data might exist
        if (storedName != null && !storedName.isEmpty()) {
            return retrieveExistingProfile(villager, world, professionId);
        }

        // If no name is found, generate a new complete profile
        return generateAndStoreNewProfile(villager, world, professionId);
    }

    /**
     * Generates a new, randomized profile for a villager and stores it in the EntityDataStore.
     * 
     * @param villager The villager entity to generate a profile for
     * @param world The server world containing the villager
     * @param professionId The profession of the villager
     * @return A formatted string describing the villager's new profile
     */
	private static String generateAndStoreNewProfile(class_1646 villager, class_3218 world, String professionId) {
		EntityDataStore entityStore = EntityDataStore.get(world);
		UUID entityUuid = villager.method_5667();

        // Generate and store the villager's name
		String customName = VillagerTraitsManager.getRandomName();
        villager.method_5665(class_2561.method_43470(customName));
        villager.method_5880(true);
		// A non-empty stored name later marks the profile as existing, so it will not be generated
		// again.
		entityStore.setEntityData(entityUuid, "customName", customName);

        // Prepare map to hold all traits
		Map<String, String> traits = new HashMap<>();
		traits.put("customName", customName);

        // Handle unknown professions with a "none" category
		if (!VillagerTraitsManager.hasProfessionTraits(professionId)) {
			professionId = "none";
		}
		// Kept, since the custom name set above no longer tells the profession on later calls
		entityStore.setEntityData(entityUuid, "profession", professionId);

        // Generate core character traits
		String archetype = VillagerTraitsManager.getRandomTrait(professionId, "Archetypes");
		String personality = VillagerTraitsManager.getRandomTrait(professionId, "Personalities");
		String backstory = VillagerTraitsManager.getRandomTrait(professionId, "Backstories");
		String goal = VillagerTraitsManager.getRandomTrait(professionId, "Goals");
		String fear = VillagerTraitsManager.getRandomTrait(professionId, "Fears");
		String quirk = VillagerTraitsManager.getRandomTrait(professionId, "Quirks");

        // Store core traits
        storeTrait(entityStore, entityUuid, "archetype", archetype, traits);
        storeTrait(entityStore, entityUuid, "personality", personality, traits);
        storeTrait(entityStore, entityUuid, "backstory", backstory, traits);
        storeTrait(entityStore, entityUuid, "goal", goal, traits);
        storeTrait(entityStore, entityUuid, "fear", fear, traits);
        storeTrait(entityStore, entityUuid, "quirk", quirk, traits);

        // Generate additional depth-adding traits
		String speechPattern = VillagerTraitsManager.getRandomTrait(professionId, "SpeechPatterns");
		String physicalTrait = VillagerTraitsManager.getRandomTrait(professionId, "PhysicalTraits");
		String relationship = VillagerTraitsManager.getRandomTrait(professionId, "Relationships");
		String value = VillagerTraitsManager.getRandomTrait(professionId, "Values");
		String hobby = VillagerTraitsManager.getRandomTrait(professionId, "Hobbies");
		String culturalBackground = VillagerTraitsManager.getRandomTrait(professionId, "CulturalBackground");
		String ageGroup = VillagerTraitsManager.getRandomTrait(professionId, "AgeGroup");
		String lifeEvent = VillagerTraitsManager.getRandomTrait(professionId, "LifeEvents");
		String emotionalState = VillagerTraitsManager.getRandomTrait(professionId, "EmotionalState");

        // Store additional traits
        storeTrait(entityStore, entityUuid, "speechPattern", speechPattern, traits);
        storeTrait(entityStore, entityUuid, "physicalTrait", physicalTrait, traits);
        storeTrait(entityStore, entityUuid, "relationship", relationship, traits);
        storeTrait(entityStore, entityUuid, "value", value, traits);
        storeTrait(entityStore, entityUuid, "hobby", hobby, traits);
        storeTrait(entityStore, entityUuid, "culturalBackground", culturalBackground, traits);
        storeTrait(entityStore, entityUuid, "ageGroup", ageGroup, traits);
        storeTrait(entityStore, entityUuid, "lifeEvent", lifeEvent, traits);
        storeTrait(entityStore, entityUuid, "emotionalState", emotionalState, traits);

		return formatVillagerProfile(villager, traits, professionId);
	}

    /**
     * Retrieves an existing villager profile from the EntityDataStore.
     * If any stored traits are missing, they are replaced with "Unknown".
     * 
     * @param villager The villager entity to retrieve the profile for
     * @param world The server world containing the villager
     * @param professionId The profession of the villager
     * @return A formatted string describing the villager's existing profile
     */
	private static String retrieveExistingProfile(class_1646 villager, class_3218 world, String professionId) {
		EntityDataStore entityStore = EntityDataStore.get(world);
		UUID entityUuid = villager.method_5667();
		String storedName = entityStore.getEntityData(entityUuid, "customName");
		// The stored profession wins over the current detection, so the text keeps the profession
		// chosen when the profile was created.
		String storedProfession = entityStore.getEntityData(entityUuid, "profession");

		Map<String, String> traits = new HashMap<>();
		traits.put("customName", storedName);

        // Retrieve stored traits with fallbacks for missing data
		String archetype = entityStore.getEntityData(entityUuid, "archetype");
		String personality = entityStore.getEntityData(entityUuid, "personality");
		String backstory = entityStore.getEntityData(entityUuid, "backstory");
		String goal = entityStore.getEntityData(entityUuid, "goal");
		String fear = entityStore.getEntityData(entityUuid, "fear");
		String quirk = entityStore.getEntityData(entityUuid, "quirk");
        String speechPattern = entityStore.getEntityData(entityUuid, "speechPattern");
        String physicalTrait = entityStore.getEntityData(entityUuid, "physicalTrait");
        String relationship = entityStore.getEntityData(entityUuid, "relationship");
        String value = entityStore.getEntityData(entityUuid, "value");
        String hobby = entityStore.getEntityData(entityUuid, "hobby");
        String culturalBackground = entityStore.getEntityData(entityUuid, "culturalBackground");
        String ageGroup = entityStore.getEntityData(entityUuid, "ageGroup");
        String lifeEvent = entityStore.getEntityData(entityUuid, "lifeEvent");
        String emotionalState = entityStore.getEntityData(entityUuid, "emotionalState");

		// Missing values become "Unknown". formatVillagerProfile prints them for core traits and
		// leaves them out for optional ones.
		traits.put("archetype", archetype != null ? archetype : "Unknown");
		traits.put("personality", personality != null ? personality : "Unknown");
		traits.put("backstory", backstory != null ? backstory : "Unknown");
		traits.put("goal", goal != null ? goal : "Unknown");
		traits.put("fear", fear != null ? fear : "Unknown");
		traits.put("quirk", quirk != null ? quirk : "Unknown");
        traits.put("speechPattern", speechPattern != null ? speechPattern : "Unknown");
        traits.put("physicalTrait", physicalTrait != null ? physicalTrait : "Unknown");
        traits.put("relationship", relationship != null ? relationship : "Unknown");
        traits.put("value", value != null ? value : "Unknown");
        traits.put("hobby", hobby != null ? hobby : "Unknown");
        traits.put("culturalBackground", culturalBackground != null ? culturalBackground : "Unknown");
        traits.put("ageGroup", ageGroup != null ? ageGroup : "Unknown");
        traits.put("lifeEvent", lifeEvent != null ? lifeEvent : "Unknown");
        traits.put("emotionalState", emotionalState != null ? emotionalState : "Unknown");

		return formatVillagerProfile(villager, traits, storedProfession != null ? storedProfession : professionId);
	}

    /**
     * Stores a trait in the EntityDataStore and adds it to the temporary traits map.
     * 
     * @param entityStore The EntityDataStore to store the trait
     * @param entityUuid The UUID of the villager entity
     * @param key The trait key
     * @param value The trait value
     * @param traits The map of traits to add the trait to
     */
    private static void storeTrait(EntityDataStore entityStore, UUID entityUuid, String key, String value, Map<String, String> traits) {
        // Persisted first, then mirrored into the map that formats this call's text.
        entityStore.setEntityData(entityUuid, key, value);
        traits.put(key, value);
    }

    /**
     * Formats all the villager's traits into a comprehensive, readable profile string.
     * 
     * @param villager The villager entity
     * @param traits The map of traits for the villager
     * @param professionId The profession of the villager
     * @return A formatted string describing the villager's profile
     */
	private static String formatVillagerProfile(class_1646 villager, Map<String, String> traits, String professionId) {
		String customName = traits.get("customName");
		String archetype = traits.getOrDefault("archetype", "Unknown");
		String personality = traits.getOrDefault("personality", "Unknown");
		String backstory = traits.getOrDefault("backstory", "Unknown");
		String goal = traits.getOrDefault("goal", "Unknown");
		String fear = traits.getOrDefault("fear", "Unknown");
		String quirk = traits.getOrDefault("quirk", "Unknown");
        String speechPattern = traits.getOrDefault("speechPattern", "Unknown");
        String physicalTrait = traits.getOrDefault("physicalTrait", "Unknown");
        String relationship = traits.getOrDefault("relationship", "Unknown");
        String value = traits.getOrDefault("value", "Unknown");
        String hobby = traits.getOrDefault("hobby", "Unknown");
        String culturalBackground = traits.getOrDefault("culturalBackground", "Unknown");
        String ageGroup = traits.getOrDefault("ageGroup", "Unknown");
        String lifeEvent = traits.getOrDefault("lifeEvent", "Unknown");
        String emotionalState = traits.getOrDefault("emotionalState", "Unknown");

        // Build a comprehensive profile string
		StringBuilder profile = new StringBuilder("--- Character Profile: " + customName + " ---\n\n");
		profile.append(customName)
				   .append(" is a ")
				   .append(professionId)
				   .append(" villager");

        profile.append(" who embodies the archetype of a ")
                   .append(archetype);
            
		// Optional lines are dropped when the value starts with "Unknown", which includes any text
		// beginning that way. Archetype, personality, backstory, goal, fear and quirk are always
		// printed.
		if (!ageGroup.startsWith("Unknown")) {
			profile.append(", and is a ")
					   .append(ageGroup);
		}

		profile.append(".\n\n");
		profile.append("Personality: ")
				   .append(personality)
				   .append("\n");

        if (!speechPattern.startsWith("Unknown")) {
			profile.append("Speech Pattern: ")
					   .append(speechPattern)
					   .append("\n");
		}

		if (!physicalTrait.startsWith("Unknown")) {
			profile.append("Physical Trait: ")
					   .append(physicalTrait)
					   .append("\n");
		}

        profile.append("Background: ")
                   .append(backstory)
                   .append("\n");
            
            
        if (!lifeEvent.startsWith("Unknown")) {
			profile.append("Significant Life Event: ")
					   .append(lifeEvent)
					   .append("\n");
		}
        
		if (!culturalBackground.startsWith("Unknown")) {
			profile.append("Cultural Background: ")
					   .append(culturalBackground)
					   .append("\n");
		}

		profile.append("\nMotivations:\n");
		profile.append("Aspiration: ")
				   .append(goal)
				   .append("\n");

        if (!value.startsWith("Unknown")) {
			profile.append("Core Value: ")
					   .append(value)
					   .append("\n");
		}
        
		profile.append("Secret Fear: ")
                   .append(fear)
				   .append("\n");
		if (!emotionalState.startsWith("Unknown")) {
			profile.append("Current Emotional State: ")
					   .append(emotionalState)
					   .append("\n");
		}

		profile.append("\nPersonal Details:\n");
		profile.append("Unique Quirk: ")
				   .append(quirk)
				   .append("\n");

        if (!hobby.startsWith("Unknown")) {
			profile.append("Hobby: ")
					   .append(hobby)
					   .append("\n");
		}
        
		if (!relationship.startsWith("Unknown")) {
			profile.append("Relationship Style: ")
					   .append(relationship)
					   .append("\n");
		}

		profile.append("\nPhysical Details: ");
		// Block coordinates are printed as integers and the health values with one decimal, for
		// example "120, 64, -35" and "17.5/20.0". String.format uses the default locale, so the
		// decimal mark can be a comma.
		profile.append("Located at ")
				   .append(String.format("%d, %d, %d", villager.method_24515().method_10263(), villager.method_24515().method_10264(), villager.method_24515().method_10260()))
				   .append(", with ")
				   .append(String.format("%.1f/%.1f", villager.method_6032(), villager.method_6063()))
				   .append(" health.\n");
		// trim removes the final newline after the health line.
		return profile.toString().trim();
	}

    /**
     * Determines the profession ID of a villager entity.
     * 
     * @param villager The villager entity
     * @return The profession ID of the villager, or "none" if unknown
     */
    private static String determineProfessionId(class_1646 villager) {
        try {
            // Try multiple methods to get the profession
            String entityTypeName = villager.method_5477().getString().toLowerCase();
            String entityTypeStr = villager.method_5864().toString().toLowerCase();
            
            // Known profession names
            String[] professions = {
                "armorer", "butcher", "cartographer", "cleric", "farmer", 
                "fisherman", "fletcher", "leatherworker", "librarian", 
                "mason", "nitwit", "shepherd", "toolsmith", "weaponsmith", "none"
            };
            
            // Try to match profession from entity name or type
            for (String profession : professions) {
                // Whole-word match, and the first hit in array order wins. A name containing both
                // "mason" and "farmer" yields "farmer". The names are letters only, so they need
                // no regex escaping.
                if (entityTypeName.matches(".*\\b" + profession + "\\b.*") || 
                    entityTypeStr.matches(".*\\b" + profession + "\\b.*")) {
                    return profession;
                }
            }
            
            // Look for the profession in the entity's string form
            String entityString = villager.toString();
            if (entityString.contains("profession=minecraft:")) {
                // Takes the text after "profession=minecraft:" up to the next ',' or '}', for
                // example "librarian". It is kept only if traits exist for it.
                String extractedProfession = entityString.split("profession=minecraft:")[1]
                    .split("[,}]")[0].toLowerCase();
                
                if (VillagerTraitsManager.hasProfessionTraits(extractedProfession)) {
                    return extractedProfession;
                }
            }
            
            // Default to "none" if no match is found
            return "none";
        } catch (Exception e) {
            // Fallback to "none" if any error occurs
            return "none";
        }
    }
}
