// Stand-in for cn.belrilia.modules.health.entity.work.reform.vo.ReformItemListVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.reform.vo;

import lombok.Data;

@Data
public class ReformItemListVo implements java.io.Serializable {
    private Long id;
    private String reformNo;
    private String reformName;
    private Integer reformLevel;
    private Integer reformType;
    private Boolean isFinish;
    private String batch;
}
