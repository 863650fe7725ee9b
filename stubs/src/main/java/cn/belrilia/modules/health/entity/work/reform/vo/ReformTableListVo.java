// Stand-in for cn.belrilia.modules.health.entity.work.reform.vo.ReformTableListVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.reform.vo;

import lombok.Data;

/** 标签 */
@Data
public class ReformTableListVo implements java.io.Serializable {
    private String label;
    private Long value;
}
