// Stand-in for cn.belrilia.modules.datacentre.model.apps.ChemicalsAttrModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.apps;

import lombok.Data;

/** 化学品理化属性 */
@Data
public class ChemicalsAttrModel implements java.io.Serializable {
    private Long id;
    private String name;
    private String alias;
    private String casNo;
    private String harmEffect;
}
