// Stand-in for cn.belrilia.modules.health.entity.work.train.TrainPaperFile, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.train;

import lombok.Data;

/** 培训资料文件 */
@Data
public class TrainPaperFile implements java.io.Serializable {
    private Long id;
    private Long tid;
    private Integer type;
    private Long fileId;
}
