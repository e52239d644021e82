/*
 * A mutable pair of an offer text and its ad platform number.
 */
package jalmevex.Forceimise.Sealuash

class LimitedOffer {
    var offer: String? = null
    /**
     * Stays -1 until assigned, as offer stays null.
     */
    var adPlatform: Int  = -1
}
