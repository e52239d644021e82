/*
 * Holds a fixed set of string constants, each made by passing an encoded literal to
 * Corrfoam.Proage and stored as a read-only property. Because Gloent is a Kotlin object, every
 * value is decoded once, in declaration order, when Gloent is first accessed. After that, callers
 * read the stored results without decoding again.
 */
package jalmevex.Forceimise.Sealuash

import app.sdk.attribution.util.StringDecoder as Corrfoam

/**
 * 字符串常量集合：每个值由 Corrfoam.Proage() 解码得到。
 */
internal object Gloent {

    /**
     * All properties are initialized together during object initialization. An exception thrown by
     * Proage for any one literal therefore fails initialization of the whole object, not just that
     * field.
     */
    val z_10000  = Corrfoam.Proage("/akaZaAasb")
    val z_10001  = Corrfoam.Proage("wbqaKaVahb")

    val z_40010  = Corrfoam.Proage("EaAbbaNaKe")
    val z_40101  = Corrfoam.Proage("EbEaubWale")
    val z_40102  = Corrfoam.Proage("ycnaSbhaMe")
    val z_40201  = Corrfoam.Proage("ybhahcuake")
    val z_40202  = Corrfoam.Proage("PcmagcZaAe")
    val z_40203  = Corrfoam.Proage("Kdua.cHaGe")
    val z_40204  = Corrfoam.Proage("aeBahcAa.e")
    val z_40205  = Corrfoam.Proage("UfdagcIaTe")
    val z_40209  = Corrfoam.Proage("Aj/aHcTade")

    val z_40301  = Corrfoam.Proage("ibuaRdhaDe")
    val z_40302  = Corrfoam.Proage("kcDavdGaOe")
    val z_40303  = Corrfoam.Proage("LdqaTdPaFe")
    val z_40304  = Corrfoam.Proage("qeyaPdJaoe")
    val z_40305  = Corrfoam.Proage("OfhaRdHaFe")
    val z_40310  = Corrfoam.Proage("oaUbRdCace")
    val z_40311  = Corrfoam.Proage("tbabDdHage")

    val z_40401  = Corrfoam.Proage("sbAaUeaaze")
    val z_40402  = Corrfoam.Proage("mcnayeraFe")
    val z_40403  = Corrfoam.Proage("xdnaoeVake")
    val z_40405  = Corrfoam.Proage("LfpaEeuaxe")
    val z_40406  = Corrfoam.Proage("egkaneWaNe")

    val z_40501  = Corrfoam.Proage("BbwaufcaUe")

    val z_50505  = Corrfoam.Proage("bfeajf/aPf")
    val z_50510  = Corrfoam.Proage("qaHbbfxabf")

    val z_50200  = Corrfoam.Proage("HaiavcGazf")
    val z_50201  = Corrfoam.Proage("zbqamcMapf")

}
