package unnamed;

/** A two-colour scale, or a three-colour one when it has a midpoint. */
record ColorScale(Cfvo minCfvo, Cfvo midCfvo, Cfvo maxCfvo, ArgbColor minColor, ArgbColor midColor,
    ArgbColor maxColor)
{
}
