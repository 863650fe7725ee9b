// Stand-in for cn.belrilia.modules.health.entity.information.BigText, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.information;

import lombok.Data;

/** 富文本内容 */
@Data
public class BigText implements java.io.Serializable {
    private Long id;
    private String content;
}
