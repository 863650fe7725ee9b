// Stand-in for cn.belrilia.modules.platform.model.AreaVo2, absent outside code; only the members the web module uses.
package cn.belrilia.modules.platform.model;

import lombok.Data;

/** 级联选择的区划节点 */
@Data
public class AreaVo2 implements java.io.Serializable {
    private Long id;
    private String label;
    private String value;
    private int level;
    private boolean leaf;
}
