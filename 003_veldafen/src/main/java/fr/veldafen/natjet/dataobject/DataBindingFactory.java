package fr.veldafen.natjet.dataobject;

import fr.veldafen.natjetinternal.util.PvTools;

import java.util.Map;

/**
 * Classe helper pour création d'objet de type dataObject
 */
public abstract class DataBindingFactory {

  /**
   * Bean de défaut pour la création
   * @param props un attribut
   * @return un objet
   */
  public static INsDataObject initDataObject(Map<String, Object> props) {
    // Delegates with NsDataObject as the concrete class, so the result behaves like an
    // NsDataObject built from the same property map.
    return initDataObject(props, NsDataObject.class);
  }

  /**
   * La classe d'un bean
   * @param props une map d'attributs
   * @param clss une classe
   * @return un objet
   */
  public static INsDataObject initDataObject(Map<String, Object> props, Class<? extends INsDataObject> clss) {
    // The cast assumes createDataObject returns an instance of clss; any other object fails here
    // with a ClassCastException.
    return (INsDataObject) PvTools.createDataObject(props, clss);
  }
}
