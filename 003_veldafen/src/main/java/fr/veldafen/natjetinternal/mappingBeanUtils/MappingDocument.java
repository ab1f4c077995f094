/*
 * Keeps MappingBean objects in insertion order and finds them by id through linear scans. addBean
 * does not check for duplicate ids, so removeBean deletes, and getMappingBean returns, only the
 * first bean with a matching id; getMappingBean gives null when none matches.
 */
package fr.veldafen.natjetinternal.mappingBeanUtils;

import java.util.ArrayList;
import java.util.List;

public class MappingDocument {

	private List<MappingBean> listMappingBean=new ArrayList<MappingBean>();
	
	
	public MappingDocument(){
		
	}
	
	public void addBean(MappingBean p_mappingBean){
		listMappingBean.add(p_mappingBean);
	}
	
	public void removeBean(String p_id){
		
		for (int i=0;i<listMappingBean.size();i++){
			
			if (listMappingBean.get(i).getId().equals(p_id)){
				listMappingBean.remove(i);
				break;
			}
			
		}
		
	}

	public List<MappingBean> getListMappingBean() {
		return listMappingBean;
	}
	
	/**
	 * @return MappingBean associé à l'id passé en argument
	 */
	public MappingBean getMappingBean(String p_id){
		
		for (int i=0;i<listMappingBean.size();i++)
			if (listMappingBean.get(i).getId().equals(p_id)){
				return listMappingBean.get(i);
			}
		return null;
		
	}
	
	
}
