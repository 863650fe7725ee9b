// Stand-in for cn.belrilia.modules.health.entity.work.reform.vo.ReformItemListVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.reform.vo;

import java.util.Date;
import lombok.Data;

/** 整改项列表行 */
@Data
public class ReformItemListVo implements java.io.Serializable {
    private Long id;
    private String reformItemSn;
    private String reformItemName;
    private Byte reformItemLevel;
    private Byte reformItemType;
    private Byte reformItemSource;
    private String reformDirector;
    private Date requireFinishTime;
    private String reformSolution;
    private String acceptanceDirector;
    private Date actualFinishTime;
    private Byte businessStatus;
    private Byte harmFactorStatus;
    private String reformNo;
    private String reformName;
    private Integer reformLevel;
    private Integer reformType;
    private Boolean isFinish;
    private String batch;
}
