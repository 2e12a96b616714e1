/*
 * Holds method-name strings, each constant named after the ContainerOpenersCounter class and one
 * of its methods.
 */
package brirenor.improved.genetics.utilities;

public class StaticSRGNames {
    public static final String ContainerOpenersCounter_openerCountChanged = "openerCountChanged";
    public static final String ContainerOpenersCounter_onOpen = "onOpen";
    public static final String ContainerOpenersCounter_onClose = "onClose";
}
