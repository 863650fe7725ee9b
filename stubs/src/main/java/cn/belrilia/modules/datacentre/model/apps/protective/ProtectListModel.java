// Stand-in for cn.belrilia.modules.datacentre.model.apps.protective.ProtectListModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.apps.protective;

import lombok.Data;

/** 呼吸防护用品（apf 指定防护因数） */
@Data
public class ProtectListModel implements java.io.Serializable {
    private Long id;
    private String proName;
    private String other;
    private String function;
    private String production;
    private Integer apf;
}
