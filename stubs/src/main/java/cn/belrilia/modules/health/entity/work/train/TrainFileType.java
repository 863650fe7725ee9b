// Stand-in for cn.belrilia.modules.health.entity.work.train.TrainFileType, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.train;

import java.util.Date;
import lombok.Data;

/** 培训资料类型 */
@Data
public class TrainFileType implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String name;
    private Byte type;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;
}
