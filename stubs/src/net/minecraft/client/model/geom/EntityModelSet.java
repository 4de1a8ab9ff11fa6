package net.minecraft.client.model.geom;

/** Stand-in for Minecraft's EntityModelSet: bakes a layer into a (plain) model part. */
public class EntityModelSet {

    /**
     * Any layer gives an empty part here; Minecraft throws for a layer it has no model for.
     */
    public ModelPart m_171103_(ModelLayerLocation layer) { return new ModelPart(); }
}
