package fr.veldafen.natjetinternal.deprecated;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.core.io.ResourceLoader;
import org.springframework.util.Assert;
import org.springframework.webflow.config.FlowDefinitionResource;
import org.springframework.webflow.config.FlowDefinitionResourceFactory;
import org.springframework.webflow.context.ExternalContext;
import org.springframework.webflow.core.collection.MutableAttributeMap;
import org.springframework.webflow.definition.FlowDefinition;
import org.springframework.webflow.definition.registry.FlowDefinitionRegistry;
import org.springframework.webflow.engine.Flow;
import org.springframework.webflow.engine.builder.FlowAssembler;
import org.springframework.webflow.engine.builder.FlowBuilder;
import org.springframework.webflow.engine.builder.FlowBuilderContext;
import org.springframework.webflow.engine.builder.model.FlowModelFlowBuilder;
import org.springframework.webflow.engine.impl.FlowExecutionImpl;
import org.springframework.webflow.engine.impl.PvOldFashionFlowExecutionImplFactory;
import org.springframework.webflow.engine.model.builder.DefaultFlowModelHolder;
import org.springframework.webflow.engine.model.builder.FlowModelBuilder;
import org.springframework.webflow.engine.model.builder.xml.XmlFlowModelBuilder;
import org.springframework.webflow.engine.model.registry.FlowModelHolder;
import org.springframework.webflow.engine.model.registry.FlowModelRegistry;
import org.springframework.webflow.engine.model.registry.FlowModelRegistryImpl;
import org.springframework.webflow.execution.FlowExecution;
import org.springframework.webflow.execution.FlowExecutionException;
import org.springframework.webflow.execution.FlowExecutionFactory;
import org.springframework.webflow.execution.FlowExecutionOutcome;
import org.springframework.webflow.test.MockFlowBuilderContext;

/**
 * @deprecated
 * Do not use me
 *
 */
public class PvOldFashionWebFlowEngine implements Serializable {

	private transient FlowExecutionFactory flowExecutionFactory;
	
	private FlowExecution flowExecution;
	
	private transient FlowExecutionOutcome flowExecutionOutcome;
	
	private transient FlowModelRegistry flowModelRegistry = new FlowModelRegistryImpl();
	
	/**
	 * Static, so one built flow is shared by every instance whose isCacheFlowDefinition returns
	 * true. Once it is set, later changes to the flow list are ignored.
	 */
	private static Flow cachedFlowDefinition;
	
	private boolean cacheFlowDefinition;
	
	private transient FlowDefinitionResourceFactory resourceFactory;
	
	private transient FlowBuilderContext flowBuilderContext;

	private List<String> dependantResources;
	
	private List<String> flows;
	
	private Map<String, Object> beansMap;
	
	
	private void init() {
		this.resourceFactory = new FlowDefinitionResourceFactory(this.createResourceLoader());
	}
	
	public PvOldFashionWebFlowEngine() {
		init();
	}
	
	/**
	 * Deserialization runs neither the constructor nor the field initializers: the transient
	 * model registry and resource factory are made again here.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		flowModelRegistry = new FlowModelRegistryImpl();
		init();
	}
	
	
	private void registerDependentFlowModels() {
		FlowDefinitionResource[] modelResources = this.getModelResources(getResourceFactory());
		if (modelResources != null) {
			for (int i = 0; i < modelResources.length; i++) {
				FlowDefinitionResource modelResource = modelResources[i];
				FlowModelBuilder modelBuilder = new XmlFlowModelBuilder(modelResource.getPath(), this.flowModelRegistry);
				this.flowModelRegistry.registerFlowModel(modelResource.getId(), new DefaultFlowModelHolder(modelBuilder));
			}
		}
	}

	
	/**
	 * Returns null, not an empty array, when no dependent resources were ever added. The caller
	 * checks for this.
	 */
	protected FlowDefinitionResource[] getModelResources(FlowDefinitionResourceFactory resourceFactory) {
		if (dependantResources != null) {
			FlowDefinitionResource[] result = new FlowDefinitionResource[this.dependantResources.size()];
		
			for (int i = 0; i < this.dependantResources.size(); i++) {
				result[i] = this.getResource(resourceFactory, this.dependantResources.get(i));
			}
		
			return result;
		}
		
		return null;
	}
	
	
	public boolean addModelResource(String resource) {
		if (dependantResources == null) {
			dependantResources = new ArrayList<String>();
		}
		
		return dependantResources.add(resource);
	}

	
	public boolean addAllModelResource(List<String> resources) {
		if (dependantResources == null) {
			dependantResources = new ArrayList<String>();
		}
		
		return dependantResources.addAll(resources);
	}

	
	public boolean removeModelResource(String resource) {
		if (dependantResources == null) {
			return false;
		}
		
		return dependantResources.remove(resource);
	}
	
	
	public void clearAllModelResource() {
		if (dependantResources != null) {
			dependantResources.clear();
		}
	}
	
	
	/**
	 * Returns the live list, so changes made by the caller affect later builds.
	 */
	public List<String> getModelResources() {
		if (dependantResources == null) {
			dependantResources = new ArrayList<String>();
		}
		
		return dependantResources;
	}
	
	
	public FlowDefinitionResourceFactory getResourceFactory() {
		return this.resourceFactory;
	}

	/**
	 * Create the resource loader.
	 * <p>
	 * The resource loader is used to load a Spring resource from a string
	 * resource path. By default, a {@link DefaultResourceLoader} is used.
	 */
	protected ResourceLoader createResourceLoader() {
		return new DefaultResourceLoader();
	}

	/**
	 * Start a new flow execution for the configured flow definition,
	 * using no input.
	 * @param context the external context to use
	 * @throws FlowExecutionException an <b>unchecked</b> exception was thrown
	 * from the flow
	 */
	protected void startFlow(ExternalContext context)
			throws FlowExecutionException {
		startFlow(null, context);
	}

	/**
	 * Start a new flow execution for the configured flow definition,
	 * providing optional input.
	 * @param input the input data, if any
	 * @param context the external context to use
	 * @throws FlowExecutionException an <b>unchecked</b> exception was thrown
	 * from the flow
	 */
	public void startFlow(MutableAttributeMap<Object> input, ExternalContext context)
			throws FlowExecutionException {
		// Replaces any earlier execution. The outcome is only refreshed when the flow ends during
		// start, so otherwise the previous outcome remains.
		this.flowExecution = getFlowExecutionFactory().createFlowExecution(
				getFlowDefinition());
		flowExecution.start(input, context);
	        if( flowExecution.hasEnded()) {
	            this.flowExecutionOutcome=flowExecution.getOutcome();
	        }
	}

	/**
	 * Created lazily because the field is transient, so it is rebuilt after deserialization.
	 */
	protected FlowExecutionFactory getFlowExecutionFactory() {
		if (this.flowExecutionFactory == null) {
			this.flowExecutionFactory = createFlowExecutionFactory();
		}
		return this.flowExecutionFactory;
	}

	/**
	 * Create the flow execution factory to run flows with.
	 * @return the flow execution factory
	 */
	protected FlowExecutionFactory createFlowExecutionFactory() {
		return new PvOldFashionFlowExecutionImplFactory();
	}

	/**
	 * Returns the flow definition file resource loaded into a flow definition
	 * object.
	 */
	protected final FlowDefinition getFlowDefinition() {
		if (isCacheFlowDefinition() && cachedFlowDefinition != null) {
			return cachedFlowDefinition;
		}
		Flow flow = buildFlow();
		if (isCacheFlowDefinition()) {
			cachedFlowDefinition = flow;
		}
		return flow;
	}

	protected boolean isCacheFlowDefinition() {
		return cacheFlowDefinition;
	}

	/**
	 * The first entry of the flow list is the main flow, and the remaining entries are subflows.
	 * An empty or missing list yields null, which is then handed to the execution factory.
	 */
	protected final Flow buildFlow() {
		if (flows == null || flows.isEmpty()) {
			return null;
		}
		FlowDefinitionResource mainResource = this.getResource(resourceFactory, flows.get(0));
		// The context is created once, from whichever resource is main at that time, and is kept
		// for later builds; it receives the beans registered so far.
		if (flowBuilderContext == null) {
			setFlowBuilderContext(createFlowBuilderContext(mainResource));
		}
		
		// Subflows are registered only when the context's locator can accept them. Each subflow is
		// built with its own fresh context, and all of them are registered again on every build.
		if (flowBuilderContext.getFlowDefinitionLocator() instanceof FlowDefinitionRegistry){
			FlowDefinitionResource resource;
			for(int i=1; i < flows.size(); i++) {
				resource=getResource(resourceFactory,flows.get(i));
				Flow subflow = buildFlow(resource);
				((FlowDefinitionRegistry) flowBuilderContext.getFlowDefinitionLocator()).registerFlowDefinition(subflow);
			}
		}
		return buildFlow(mainResource, flowBuilderContext);
	}

	/**
	 * Builds the flow definition from the given resource, in a context holding the registered
	 * beans, and returns it.
	 * @param resource the resource to build
	 * @return the flow definition
	 */
	protected final Flow buildFlow(FlowDefinitionResource resource) {
		MockFlowBuilderContext context = createFlowBuilderContext(resource);
		addBeansToContext(context);
		return buildFlow(resource, context);
	}

	/**
	 * Build the flow definition from the given resource and returns it.
	 * @param resource
	 *            the resource to build
	 * @param context
	 *            the builder context used to assemble the flow
	 * @return the flow definition
	 */
	protected final Flow buildFlow(FlowDefinitionResource resource,
			FlowBuilderContext context) {
		FlowBuilder builder = createFlowBuilder(resource);
		FlowAssembler assembler = new FlowAssembler(builder, context);
		return assembler.assembleFlow();
	}

	
	/**
	 * Resolves the given flow path as a class path resource relative to this class.
	 */
	private FlowDefinitionResource getResource (FlowDefinitionResourceFactory resourceFactory, String flow) {
	    // Resolves the path relative to the runtime class, so a subclass in another package looks
	    // in its own package.
	    return resourceFactory.createClassPathResource(flow, getClass());
	}

	public List<String> getFlowResources() {
		if ( flows == null) {
			flows = new ArrayList<String>();
		}
		return flows;
	}
	
	public boolean addFlowResource(String resource) {
		return getFlowResources().add(resource);
	}
	
	public boolean addAllFlowResource(Collection <String> collection) {
		return getFlowResources().addAll(collection);
	}
	
	public boolean removeFlowResource(String resource) {
		return getFlowResources().remove(resource);
	}
	
	public boolean removeAllFlowResource(Collection<String> collection) {
		return getFlowResources().removeAll(collection);
	}
	
	public void clearFlowResources() {
		getFlowResources().clear();
	}
	
	/**
	 * Inserts rather than replaces. For example, [a, b] becomes [c, a, b], so a is then built as a
	 * subflow.
	 */
	public void setMainResource(String resource) {
		getFlowResources().add(0,resource);
	}
	
	protected Map<String, Object> getBeansMap() {
		if (beansMap == null) {
			beansMap = new HashMap<String, Object>();
		}
		return beansMap;
	}
	
	/**
	 * Copies beans registered before a context existed into the new context. Only configurable
	 * application contexts can take them. A name already present in the factory makes
	 * registerSingleton throw.
	 */
	private void addBeansToContext(MockFlowBuilderContext flowBuilderContext) {
		if(flowBuilderContext!=null && beansMap!=null && !beansMap.isEmpty() && flowBuilderContext.getApplicationContext() instanceof ConfigurableApplicationContext){
			ConfigurableApplicationContext appContext=(ConfigurableApplicationContext) flowBuilderContext.getApplicationContext();
			Map.Entry<String, Object> entry;
			Iterator<Map.Entry<String, Object>> iter=beansMap.entrySet().iterator();
			while (iter.hasNext()) {
				entry=iter.next();
				appContext.getBeanFactory().registerSingleton(entry.getKey(), entry.getValue());
			}
			
		}
	}
	
	public void setFlowBuilderContext(MockFlowBuilderContext flowBuilderContext) {
		this.flowBuilderContext=flowBuilderContext;
		addBeansToContext( flowBuilderContext);
	}
	
	/**
	 * A null name is ignored. The bean is kept in the map so that a context set later also
	 * receives it. Registering an existing name again fails in the bean factory, but only after
	 * the map has been updated.
	 */
	public void registerBean (String name, Object bean) {
		if( name==null) {
			return;
		}
		getBeansMap().put(name, bean);
		if (flowBuilderContext != null
				&& flowBuilderContext.getApplicationContext() instanceof ConfigurableApplicationContext) {
			((ConfigurableApplicationContext) flowBuilderContext
					.getApplicationContext()).getBeanFactory()
					.registerSingleton( name, bean);
		}
	}
	
	public void unregisterBean (String name, Object bean) {
		if( name==null) {
			return;
		}
		if( beansMap== null) {
			return;
		}
		beansMap.remove(name);
		if (flowBuilderContext != null
				&& flowBuilderContext.getApplicationContext() instanceof ConfigurableApplicationContext) {
			// Removes the singleton from the factory, so the name can be registered again
			((DefaultListableBeanFactory) ((ConfigurableApplicationContext) flowBuilderContext
					.getApplicationContext()).getBeanFactory())
					.destroySingleton( name);
		}
	}
	
	public void unregisterAllBean () {
		if( beansMap!=null) {
			beansMap.clear();
		}
		// Destroys every singleton in the factory, not only those added through this class.
		if (flowBuilderContext != null
				&& flowBuilderContext.getApplicationContext() instanceof ConfigurableApplicationContext) {
			((ConfigurableApplicationContext) flowBuilderContext
					.getApplicationContext()).getBeanFactory()
					.destroySingletons();
		}
	}
	
	public FlowBuilderContext getFlowBuilderContext() {
		return this.flowBuilderContext;
	}
	
	/**
	 * Create a {@link MockFlowBuilderContext} with the ID and attributes of
	 * the given resource, or null if there is no resource.
	 */
	protected MockFlowBuilderContext createFlowBuilderContext(
			FlowDefinitionResource resource) {
		if( resource != null ) {
	        return new MockFlowBuilderContext(resource.getId(), resource
            .getAttributes());
		}
		return null;
	}

	
	public FlowExecutionOutcome getFlowExecutionOutcome() {
		return this.flowExecutionOutcome;
	}
	
	/**
	 * Re-registers every dependent model before the flow's own model, so models the flow refers to
	 * can be resolved from the shared registry.
	 */
	protected final FlowBuilder createFlowBuilder(FlowDefinitionResource resource) {
		this.registerDependentFlowModels();
		//Parse and register flow model
		FlowModelBuilder modelBuilder = new XmlFlowModelBuilder(resource.getPath(), flowModelRegistry);
		FlowModelHolder modelHolder = new DefaultFlowModelHolder(modelBuilder);
		this.flowModelRegistry.registerFlowModel(resource.getId(), modelHolder);

		//Build and return the flow builder, with the register method delegating
		//to PvOldFashionWebFlowEngine.registerMockFlowBeans
		return new FlowModelFlowBuilder(modelHolder) {
			protected void registerFlowBeans(ConfigurableBeanFactory flowBeanFactory) {
				PvOldFashionWebFlowEngine.this.registerMockFlowBeans(flowBeanFactory);
			}
		};
	}
	
	
    /**
     * Hook for subclasses to add beans to each flow's bean factory. It does nothing by default.
     */
    protected void registerMockFlowBeans(ConfigurableBeanFactory flowBeanFactory) {
    }

	protected final Flow getFlow() {
		return (Flow)getFlowDefinition();
	}
	
	/**
	 * May create an execution without starting it. The cast requires the factory to produce a
	 * FlowExecutionImpl.
	 */
	public void setCurrentState(String stateId){
	    if( this.flowExecution == null) {
	        this.flowExecution=getFlowExecutionFactory().createFlowExecution( getFlowDefinition());
	    }
	    ((FlowExecutionImpl)this.flowExecution).setCurrentState(stateId);
	}
	
	public FlowExecution getFlowExecution() throws IllegalStateException {
        return flowExecution;
    }

    public void resumeFlow(ExternalContext context)
			throws FlowExecutionException {
		// Throws IllegalStateException unless startFlow or setCurrentState has created an
		// execution.
		Assert.state(flowExecution != null, "The flow execution to test is [null]; you must start "
						+ "the flow execution before you can resume it!");
		flowExecution.resume(context);
		        if( flowExecution.hasEnded()) {
            this.flowExecutionOutcome=flowExecution.getOutcome();
        }
	}
}
