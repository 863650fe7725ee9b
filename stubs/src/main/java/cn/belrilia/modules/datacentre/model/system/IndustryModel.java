// Stand-in for cn.belrilia.modules.datacentre.model.system.IndustryModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.system;

import lombok.Data;

@Data
public class IndustryModel implements java.io.Serializable {
    private Long id;
    private String name;
}
