/*
 * Binds a list view to a collection of JavaBeans: each row shows one bean, and each header's bound
 * property names the bean property shown in its column. Bean properties are read and written
 * through one lazily built Spring BeanWrapperImpl whose wrapped instance is swapped before every
 * use. In Store loading mode the row data is the bean itself, so cell edits, getBean and
 * saveBeansList write cell values back into it. Other modes keep only an id, taken from a getter
 * or the NatOrb session. Row edit states mark rows as New, Modified or ToBeDeleted.
 */
package fr.veldafen.natjet.control;

import fr.natsys.natorb.utils.NatOrbUtil;
import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsHeaderTable;
import fr.veldafen.natjet.event.NsTableCellChangedEvent;
import fr.veldafen.natjet.event.NsTableCellEditEvent;
import fr.veldafen.natjet.event.NsTableRequestEvent;
import fr.veldafen.natjet.exception.ENsDataControlException;
import fr.veldafen.natjet.exception.ENsRuntimeException;
import fr.veldafen.natjet.util.NsTools;
import fr.veldafen.natjetinternal.BeanWrapperUtils;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;
import fr.veldafen.natjetinternal.util.PvResource;
import fr.veldafen.natjetinternal.util.PvTools;

import java.beans.Beans;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.NullValueInNestedPathException;

@NsCopyright
public class NsDataBinderListViewDataModel extends NsDefaultEditableTableDataModel implements INsEditableTableDataModel
{
	private static final Log logger = LogFactory.getLog(NsDataBinderListViewDataModel.class);
	
	/**
	 * Keys read from the load-property map by setLoadProperties.
	 */
	public static enum properties implements fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.PropertyKey 
	{
		BeanClass, PersistenceMode, MethodGetId
	}
	
	private String beanClassName = null;
	private String methodGetId = null;
	/**
	 * Chooses how getBeanId derives a row id when the list view does not store beans directly;
	 * None uses the getter named by methodGetId.
	 */
	private INsDataObjectConstants.PersistenceMode persistenceMode = INsDataObjectConstants.PersistenceMode.None;
	private List<String> chosenProperties;
	/**
	 * Loaded class for beanClassName; setBeanClass resets it to null whenever the name changes.
	 */
	private Class<?> beanClassObject = null;
	/**
	 * Shared wrapper reused for every bean, so each user must set the wrapped instance first.
	 * Being transient, it is null after deserialization and getBeanDataModel rebuilds it on
	 * demand.
	 */
	private transient BeanWrapperImpl beanDataModel = null;
		 
	public NsDataBinderListViewDataModel() 
	{		
	}
	
	public NsDataBinderListViewDataModel(INsListView listView) 
	{
		super(listView);
	}	
	
	/**
	 * Superclass properties are applied first. Each key here is applied only when present, so a
	 * missing key keeps the current value rather than clearing it.
	 */
	@Override
	public void setLoadProperties(Map<String, Object> loadProperties ) {
		
		super.setLoadProperties(loadProperties);
		
		if ( PvPropertiesMapFactory.propertyExist(loadProperties, NsDataBinderListViewDataModel.properties.BeanClass)  ) {
			
			setBeanClass(PvPropertiesMapFactory.getTextProperty(loadProperties, NsDataBinderListViewDataModel.properties.BeanClass));
		}
		
		if ( PvPropertiesMapFactory.propertyExist(loadProperties, NsDataBinderListViewDataModel.properties.MethodGetId)  ) {
			
			setMethodGetId(PvPropertiesMapFactory.getTextProperty(loadProperties, NsDataBinderListViewDataModel.properties.MethodGetId));
		}
		
		if ( PvPropertiesMapFactory.propertyExist(loadProperties, NsDataBinderListViewDataModel.properties.PersistenceMode)  ) {
			
			setPersistenceMode(PvPropertiesMapFactory.getEnumProperty(loadProperties, NsDataBinderListViewDataModel.properties.PersistenceMode, INsDataObjectConstants.PersistenceMode.class ));
		}	
	}
	
	/**
	 * Narrows the attached table to INsListView; attaching any other table type makes this cast
	 * fail with ClassCastException.
	 */
	@Override
		public INsListView getEditableTable() {
		
		return (INsListView) super.getEditableTable();
	}
	
    public INsDataObjectConstants.PersistenceMode getPersistenceMode() 
    {
        return persistenceMode;
    }

    public void setPersistenceMode(INsDataObjectConstants.PersistenceMode mode) 
    {
        persistenceMode = mode;
    }
	
	public String getBeanClass() 
	{
		return beanClassName;
	}
	
	/**
	 * A null name or the current name is ignored. A new name drops the cached class and wrapper so
	 * the next getBeanDataModel builds a wrapper for the new class.
	 */
	public void setBeanClass(String beanClass) 
	{
		if ( beanClass != null && !beanClass.equals(beanClassName) ) {
			
			beanClassName = beanClass;
			beanClassObject = null;
			beanDataModel = null;
		}
	}	
	
	/**
	 * Returns null when no class name is set. Otherwise it tries Class.forName with this class's
	 * loader, then with the thread context class loader, and reports an unknown bean class through
	 * throwENsError when neither finds it.
	 */
	private Class<?> getBeanClassObject() {
		
		if ( beanClassName == null ) {
			
			return null;
		}
		
		if ( beanClassObject == null ) {
			
			try  { 
			
				return Class.forName(beanClassName);		
				
			} catch (ClassNotFoundException e){}	
			
			try  { 
			
				return Class.forName(beanClassName, true, Thread.currentThread().getContextClassLoader());		
				
			} catch (ClassNotFoundException e){}
		}
		
		ENsRuntimeException.throwENsError(new ENsDataControlException("Unkown bean class: " + beanClassName));
		
		return null;
	}
	
	/**
	 * Builds the wrapper once from the bean class and reuses it, so a bean class that cannot be
	 * loaded surfaces here on first use.
	 */
	private BeanWrapperImpl getBeanDataModel() {
		
		if ( beanDataModel == null ) {
			
			beanDataModel = BeanWrapperUtils.createNewBeanWrapperImpl(getBeanClassObject());
		}
		
		return beanDataModel;
	}
	
	public String getMethodGetId() {
		
		return methodGetId;
	}     
	
	public void setMethodGetId(String methodGetId) {
		
		this.methodGetId = methodGetId;
	}    
	
	/**
	 * The checks below report through ENsRuntimeException.throwENs and return false if that call
	 * returns, so callers stop on false.
	 */
	private boolean verifyListView() {
		
		if ( getEditableTable() == null ) {
			
			ENsRuntimeException.throwENs(new ENsDataControlException("No ListView attached to this model."));
			return false;
		}
		
		return true;
	}
	
	private boolean verifyListViewHeaders() {
		
		if ( getEditableTable().getHeadersList() == null || getEditableTable().getHeadersList().size() == 0) {
			
			ENsRuntimeException.throwENs(new ENsDataControlException("No header attached to the ListView \"" + getEditableTable().getName() + "\".", getEditableTable()));
			return false;
		}
		
		return true;
	}
	
	// Valid for editable list view (Loading mechanism == LoadingMechanism.Store)
	private boolean verifyListViewEditable() {
	
		if ( ( getEditableTable().getLoadingMechanism() != INsHeaderTable.LoadingMechanism.Store ) ) {
			
			ENsRuntimeException.throwENs(new ENsDataControlException("Not editable ListView \"" + getEditableTable().getName() + "\"!", getEditableTable()));
			return false;
		}
		
		return true;
	}
	
	/**
	 * A null bean returns false without any report. Otherwise the bean must be the configured
	 * class or a subclass of it; an unrelated class is reported.
	 */
	private boolean verifyListViewBeanClass(Object bean) {
		
        if (   bean == null ) {

            return false;
        }		
        
        if ( getBeanClassObject() == null ) {
        	
			ENsRuntimeException.throwENs(new ENsDataControlException("ListView \"" + getEditableTable().getName() + "\" not attached to bean class."));
			return false;
        }
        
        if ( !( bean.getClass().equals(getBeanClassObject()) ) && !getBeanClassObject().isAssignableFrom(bean.getClass()) ) {
        	
			ENsRuntimeException.throwENs(new ENsDataControlException("ListView \"" + getEditableTable().getName() + "\" attached to bean " + getBeanClass() + " not to bean " + bean.getClass().getName()));
			return false;
        }
        
        return true;
	}

	/**
	 * Produces one value per header, in header order, by reading each bound property from the bean
	 * through the shared wrapper. Unbound columns get null. Null means the list view, bean or
	 * headers failed a check.
	 */
	private Object[] getBeanValues(Object bean) {
		
		if (   bean == null ) {

            return null;
        }
		
		if ( verifyListView() ) {
			
			if ( !verifyListViewBeanClass(bean) ) {
				
				return null;
			}
		} else {
			
			return null;
		}
		
        List<? extends INsTableHeaderModel> headers = getEditableTable().getHeadersList();
        
        if (headers == null){
            
        	return null;
        }
        
        // Update ListView
        getBeanDataModel().setWrappedInstance(bean);
        Object[] values = new Object[headers.size()];
        
        for(int column = 0;  column < headers.size(); column++) {
        	
            if ( headers.get(column).getBoundProperty() != null && headers.get(column).getBoundProperty().length() != 0 ) {
            	
                try {
                	
                    values[column] = getBeanDataModel().getPropertyValue(headers.get(column).getBoundProperty());
                    
                } catch (NullValueInNestedPathException e) {
                	
                    // If the property is linked to a bean property which haven't been initialized yet.
                    if (!headers.get(column).getBoundProperty().startsWith(e.getPropertyName())){
                    	
                    	ENsRuntimeException.throwENs(new ENsDataControlException("NullValueInNestedPathException while invoking bean id method " + getMethodGetId(), getEditableTable(), e));
                        
                        return null;
                    } else {
                    	
                        values[column]=null;
                    }
                }
                
            } else {
            	
                values[column]=null;
            }
        }
        
        return values;
	}	
	
	/**
	 * Null values mean getBeanValues already reported or the bean was null, so nothing is
	 * inserted.
	 */
	private void insertBeanInListView(int index, Object bean, INsTableCellModel.EditRowState state) {
		
        Object[] values = getBeanValues(bean);
        
        if (values == null){      // error management done
        	
        	return;
        }

        try {
        	
            // The current bean is set on the base component only for the duration of the insert
            // and cleared in finally, even when insert throws.
            getEditableTable().getBaseComponent().internalSetCurrentBean(bean);

            // Store mode keeps the bean as row data so it can be written back later; other modes
            // keep only the bean's id.
            if ( getEditableTable().getLoadingMechanism() == INsHeaderTable.LoadingMechanism.Store ) {

            	getEditableTable().insert(index, values , bean); 
            	
            } else {
            	
            	Object id = getBeanId(bean);
            	getEditableTable().insert(index, values , id); 
                
            }
            
            getEditableTable().setEditRowState(index, state);

        } finally {
        	
            getEditableTable().getBaseComponent().internalSetCurrentBean(null);   
        }
	}
	
    /**
     * In None mode the id comes from a public no-argument method named by methodGetId, called by
     * reflection; a null or empty name gives a null id. In NatOrb mode the id comes from the
     * NatOrb session's object id for the bean.
     */
    private Object getBeanId(Object bean){
  
        // Verify the persistence mode
        if (persistenceMode == INsDataObjectConstants.PersistenceMode.None){
  
            try {
            	
                if (getMethodGetId() == null || getMethodGetId().length() == 0){
                	
                	return null;
                }
                
                Method method = bean.getClass().getMethod(getMethodGetId(), (Class[])null);
                return method.invoke(bean);
                
            } catch (SecurityException e) {
            	
            	ENsRuntimeException.throwENs(new ENsDataControlException("SecurityException while invoking bean id method " + getMethodGetId(), getEditableTable(), e));
            	return null;
            } catch (IllegalArgumentException e) {
            	
            	ENsRuntimeException.throwENs(new ENsDataControlException("IllegalArgumentException while invoking bean id method " + getMethodGetId(), getEditableTable(), e));
            	return null;
            } catch (NoSuchMethodException e) {
            	
                ENsRuntimeException.throwENsError(new ENsDataControlException("NoSuchMethodException while invoking bean id method " + getMethodGetId(), getEditableTable(), e));
                return null;
            } catch (IllegalAccessException e) {
            	
            	ENsRuntimeException.throwENs(new ENsDataControlException("IllegalAccessException while invoking bean id method " + getMethodGetId(), getEditableTable(), e));
            	return null;
            } catch (InvocationTargetException e) {
            	
            	NsTools.filterHaltErrorCause(e);
            	
            	ENsRuntimeException.throwENsError(new ENsDataControlException("IllegalAccessException while invoking bean id method " + getMethodGetId(), getEditableTable(), e));
                return null;
            } 
            
        } else if (persistenceMode == INsDataObjectConstants.PersistenceMode.NatOrb) {

            return NatOrbUtil.getSession().getOrbObjectId(bean);

        }  else {
        	
        	ENsRuntimeException.throwENs(new ENsDataControlException("Invalid persistence mode", getEditableTable()));
        	return null;
        }
    }	
	
	/**
	 * Replaces the table contents. A null list is only logged at debug level and leaves the rows
	 * untouched; otherwise every row is deleted first.
	 */
	public void loadBeansList(Collection<? extends Object> list) {
		
		if ( !verifyListView() ) {
			
			return;
		}
		
		if ( !verifyListViewHeaders() ) {
			
			return;
		}
		
		if ( list == null ) {
			
			if ( logger.isDebugEnabled() ) {
				
				logger.debug("Attempt to load a null list in ListView \"" + getEditableTable().getName() + "\". No effect.");				
			}
			
			return;
		}
		
		getEditableTable().deleteAll();
		
        // Each bean is appended at the current row count, so rows keep the collection's iteration
        // order and start as UpToDate. Null beans add no row.
        for(Object bean : list){
        	
        	insertBeanInListView(getEditableTable().getRowCount(), bean, INsTableCellModel.EditRowState.UpToDate);
        }
	}
	
	/**
	 * Requires Store mode, since only then does row data hold the beans. Each row's cell values
	 * are copied back into its bean, and rows without a bean are skipped. No edit-row state is
	 * checked, so the list holds the bean of every row that has one.
	 */
	public Collection<? extends Object> saveBeansList() {
		
		if ( !verifyListView() ) {
			
			return null;
		}
		
		if ( !verifyListViewHeaders() ) {
			
			return null;
		}	
		
		if ( !verifyListViewEditable() ) {
			
			return null;
		}			
		
		List<Object> list = new ArrayList<Object>();
		
		for (int row=0; row<getEditableTable().getRowCount(); row++) {
			
			Object bean = getBean(row);
			
			if ( bean != null ) {
				
				list.add(bean);
			}
		}
		
		return list;
	}
	
	/**
	 * Writes the row's cell values back into the stored bean, using the same header-to-property
	 * binding that getBeanValues reads, and returns that same instance.
	 */
	private Object getBean(int row){
		
		if ( !verifyListView() ) {
			
			return null;
		}
		
		if ( !verifyListViewEditable() ) {
			
			return null;
		}		
		
		Object bean = getEditableTable().getData(row);
		
		if ( !verifyListViewBeanClass(bean) ) {
			
			return null;
		}
		
		if ( bean == null ) {
			
			return bean;
		}
		
		// Update bean
		getBeanDataModel().setWrappedInstance(bean);
		
		List<? extends INsTableHeaderModel> headers = getEditableTable().getHeadersList();
		
		if ( headers == null ) {
			
			return null;
		}
		
		for (int column = 0; column < headers.size(); column++) {
			
			String property = headers.get(column).getBoundProperty();
			
			if ( !PvTools.isEmptyString(property) ) {
				
				try {
					
					// The table's getValueAt takes the column first, then the row.
					getBeanDataModel().setPropertyValue(property, getEditableTable().getValueAt(column, row));
				
				} catch ( NullValueInNestedPathException ex ) {
					//Ignore the reference of linking properties which are null because it is not possible to set the value
				}
			}
		}

        return bean;		
	}

	public void insertBean(int index, Object bean, INsTableCellModel.EditRowState state) {
		
		insertBeanInListView(index, bean, state);
	}
	
	public void insertBeanAtEnd(Object bean, INsTableCellModel.EditRowState state) {
		
		insertBeanInListView(getEditableTable().getRowCount(), bean, state);
	}
	
	/**
	 * Rewrites the row values and row data of an existing row from the bean. Only indexes at or
	 * past the row count are reported here.
	 */
	public void refreshBean(int index, Object bean) {
		
		if ( !verifyListView() ) {
			
			return;
		}
		
		if (index >= getEditableTable().getRowCount()){
			
			ENsRuntimeException.throwENs(new ENsDataControlException("Fail to refresh row " + index + " on ListView with " + getEditableTable().getRowCount() + "rows", getEditableTable()));
			return;
			
		} else {
			
            // Update ListView
            Object[] values = getBeanValues(bean);
            
            if (values == null){      // error management done
            	
            	return;
            }

            try {
            	
                getEditableTable().getBaseComponent().internalSetCurrentBean(bean);

                getEditableTable().setRow(index, values);
                
                if ( getEditableTable().getLoadingMechanism() == INsHeaderTable.LoadingMechanism.Store ) {
                	
                    getEditableTable().setData(index, bean);
                    
                } else {
                	
                	Object id = getBeanId(bean);
                    getEditableTable().setData(index, id);                    
                }

                //Set the edit state to modify (exept if the element was already flagged to be added)
                if (getEditableTable().getEditRowState(index) != INsTableCellModel.EditRowState.New){
                    
                	getEditableTable().setEditRowState(index, INsTableCellModel.EditRowState.Modified);
                }

            } finally {
            	
                getEditableTable().getBaseComponent().internalSetCurrentBean(null);                
            }
		}
	}
	
	/**
	 * New rows are removed from the table at once, which shifts every later row up by one index.
	 * Other rows stay in place and only change state.
	 */
	public void deleteBean(int index) {
		
		if ( !verifyListView() ) {
			
			return;
		}
		
		if (index >= getEditableTable().getRowCount()){
			
			ENsRuntimeException.throwENs(new ENsDataControlException("Fail to delete row " + index + " on ListView with " + getEditableTable().getRowCount() + "rows", getEditableTable()));
			return;
			
		} else {
			
            if (getEditableTable().getEditRowState(index)==INsTableCellModel.EditRowState.New){
            	
                getEditableTable().deleteAt(index);
                
            }  else {
            	
                // Rows that are not new are only flagged for deletion
                getEditableTable().setEditRowState(index, INsTableCellModel.EditRowState.ToBeDeleted);                
            }
		}
	}		
	
	 public void reset(){
		 
		super.reset();
	 }

	public List<String> getChosenProperties() {
		
		return chosenProperties;
	}

	public void setChosenProperties(List<String> chosenProperties) {
		
		this.chosenProperties = chosenProperties;
	}	
	
	/**
	 * Pushes one edited cell into the row's bean. The event is ignored when headers are missing,
	 * the column is out of range, the column has no bound property or the row has no bean.
	 */
	public void triggerTableCellChangedEvent(NsTableCellChangedEvent e) {
		
		List<? extends INsTableHeaderModel> headers = getEditableTable().getHeadersList();
		
		if ( headers == null ) {
			
			return;
		}
		
		if ( headers.size() <= e.getColumn() ) {
			
			return;
		}		
			
		if ( e.getColumn() < 0 ) {
			
			return;
		}
		
		INsTableHeaderModel header = headers.get(e.getColumn());
		
		if ( PvTools.isEmptyString(header.getBoundProperty()) ) {
			
			return;
		}
		
		if ( !verifyListViewEditable() ) {
			
			return;
		}
		
		Object bean = getEditableTable().getData(e.getRow());
		
		if ( bean == null ) {
			
			return;
		}
		
        getBeanDataModel().setWrappedInstance(bean);
        
        getBeanDataModel().setPropertyValue(header.getBoundProperty(), getEditableTable().getValueAt(e.getColumn(), e.getRow()));
        
        // Only UpToDate rows become Modified, so New and ToBeDeleted states are kept.
        if ( getEditableTable().getEditRowState(e.getRow()) == INsTableCellModel.EditRowState.UpToDate ) {
        	
        	getEditableTable().setEditRowState(e.getRow(), INsTableCellModel.EditRowState.Modified);
        }
	}

	public void triggerTableCellEditEvent(NsTableCellEditEvent e) {
		
	}

	public void triggerTableRequestEvent(NsTableRequestEvent e) {
		
	     switch (e.getOperation()){
         case Insert:
             // Inserts one new bean at each selected index. Each insert shifts later rows down, so
             // later selected indexes refer to the shifted rows.
             for (int row : getEditableTable().getSelectedList()){
                 // Instantiate the new bean
                 Object bean = null;
                 try {
                     // Beans.instantiate first looks for a serialized resource for the name and
                     // otherwise creates the class through its no-argument constructor. Any
                     // failure stops the loop and leaves the beans already inserted in place.
                     bean = Beans.instantiate(PvResource.getResourceClassLoader(), getBeanClass());
                 } catch (IOException ex) {
                     
                     ENsRuntimeException.throwENs(new ENsDataControlException("IOException while " + getBeanClass() + " instanciation", getEditableTable(), ex));
                     return;
                 } catch (ClassNotFoundException ex) {
                     
                	 ENsRuntimeException.throwENsError(new ENsDataControlException("ClassNotFoundException while " + getBeanClass() + " instanciation", getEditableTable(), ex));
                     return;
                 }
                 
                 insertBeanInListView(row, bean, INsTableCellModel.EditRowState.New);
             }
             break;
         case Delete :
             // Each selected index is passed to deleteBean in turn, so removing a New row shifts
             // the rows the later indexes point to.
             for (int row : getEditableTable().getSelectedList()){
                 deleteBean(row);
             }
             break;
         default:
             break;
     }		
		
	}
	
    @Override
    public INsEditableTableDataModel clone() {
    	
    	// Only chosenProperties is copied into a new list, so the two models do not share that
    	// list. Every other field is as super.clone leaves it.
    	NsDataBinderListViewDataModel model = (NsDataBinderListViewDataModel) super.clone();
    	
    	if ( chosenProperties != null ) {
    		
    		model.setChosenProperties(new ArrayList <String>(chosenProperties));
    	}
    	
    	return model;
    }
}
