// Stand-in for the execution environment synchronizer model, which no registry serves.
package com.petalslink.esstar.execution_environment_synchronizer_impl._1;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {
}
