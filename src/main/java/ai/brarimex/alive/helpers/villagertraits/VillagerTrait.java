package ai.brarimex.alive.helpers.villagertraits;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents a villager's professional traits and characteristics.
 * This class stores both the profession identifier and a map of traits
 * associated with that profession.
 */

public class VillagerTrait {
    // The identifier of the villager's profession
    private final String professionId;
    // Map storing different categories of traits specific to the profession
    // Key: trait category
    // Value: list of specific traits in that category
    private final Map<String, List<String>> traits;

    /**
     * Constructs a new VillagerTrait with only a profession ID.
     * Initializes an empty traits map that can be populated later.
     *
     * @param professionId The identifier of the villager's profession
     */
    public VillagerTrait(String professionId) {
        // Starts with a fresh mutable map, so traits can be added later through getTraits().
        this.professionId = professionId;
        this.traits = new HashMap<>();
    }

    /**
     * Constructs a new VillagerTrait with both profession ID and pre-defined traits.
     *
     * @param professionId The identifier of the villager's profession
     * @param traits A map of trait categories to their associated traits
     */
    public VillagerTrait(String professionId, Map<String, List<String>> traits) {
        this.professionId = professionId;
        // The given map is stored as passed, so changes the caller makes afterwards show through
        // this object.
        this.traits = traits;
    }

    /**
     * @return The villager's profession identifier
     */
    public String getProfessionId() {
        return professionId;
    }

    /**
     * @return The map of traits associated with this villager's profession
     */
    public Map<String, List<String>> getTraits() {
        // Returns the live internal map; callers that change it change this trait.
        return traits;
    }
}
