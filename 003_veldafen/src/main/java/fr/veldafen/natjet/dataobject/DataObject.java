package fr.veldafen.natjet.dataobject;

/**
 * Le type d'un élément de donnée
 * @deprecated Nous utilisons l'objet NsDataObject
 */
@Deprecated
public class DataObject extends NsDataObject {
}
