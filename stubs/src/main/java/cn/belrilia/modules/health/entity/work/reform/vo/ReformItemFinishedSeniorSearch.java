// Stand-in for cn.belrilia.modules.health.entity.work.reform.vo.ReformItemFinishedSeniorSearch, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.reform.vo;

import lombok.Data;

/** 整改项查询 */
@Data
public class ReformItemFinishedSeniorSearch implements java.io.Serializable {
    private Byte status;
    private Byte urlStatus;
    private Byte reformItemSource;
    private Byte reformItemLevel;
    /** 1：已超期 */
    private Integer overTime;
}
