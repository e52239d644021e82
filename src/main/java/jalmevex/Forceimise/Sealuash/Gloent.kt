package jalmevex.Forceimise.Sealuash

import jalmevex.Forceimise.Sealuash.jungmine.Corrfoam

/**
 * 字符串常量集合：每个值由 Corrfoam.Proage() 解码得到。
 */
internal object Gloent {

    /**
     * All of these values are decoded together the first time Gloent is accessed, since object
     * properties initialize in one step. A throw from any Corrfoam.Proage call makes the whole
     * object fail to initialize, not just that one value.
     */
    val Z_10000  = Corrfoam.Proage("/akaZaAasb")
    val Z_10001  = Corrfoam.Proage("wbqaKaVahb")

    val Z_40010  = Corrfoam.Proage("EaAbbaNaKe")
    val Z_40101  = Corrfoam.Proage("EbEaubWale")
    val Z_40102  = Corrfoam.Proage("ycnaSbhaMe")
    val Z_40201  = Corrfoam.Proage("ybhahcuake")
    val Z_40202  = Corrfoam.Proage("PcmagcZaAe")
    val Z_40203  = Corrfoam.Proage("Kdua.cHaGe")
    val Z_40204  = Corrfoam.Proage("aeBahcAa.e")
    val Z_40205  = Corrfoam.Proage("UfdagcIaTe")
    val Z_40209  = Corrfoam.Proage("Aj/aHcTade")

    val Z_40301  = Corrfoam.Proage("ibuaRdhaDe")
    val Z_40302  = Corrfoam.Proage("kcDavdGaOe")
    val Z_40303  = Corrfoam.Proage("LdqaTdPaFe")
    val Z_40304  = Corrfoam.Proage("qeyaPdJaoe")
    val Z_40305  = Corrfoam.Proage("OfhaRdHaFe")
    val Z_40310  = Corrfoam.Proage("oaUbRdCace")
    val Z_40311  = Corrfoam.Proage("tbabDdHage")

    val Z_40401  = Corrfoam.Proage("sbAaUeaaze")
    val Z_40402  = Corrfoam.Proage("mcnayeraFe")
    val Z_40403  = Corrfoam.Proage("xdnaoeVake")
    val Z_40405  = Corrfoam.Proage("LfpaEeuaxe")
    val Z_40406  = Corrfoam.Proage("egkaneWaNe")

    val Z_40501  = Corrfoam.Proage("BbwaufcaUe")

    val Z_50505  = Corrfoam.Proage("bfeajf/aPf")
    val Z_50510  = Corrfoam.Proage("qaHbbfxabf")

    val Z_50200  = Corrfoam.Proage("HaiavcGazf")
    val Z_50201  = Corrfoam.Proage("zbqamcMapf")

}
