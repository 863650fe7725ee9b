// Stand-in for cn.belrilia.modules.health.entity.work.train.TrainPaperFile, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.train;

import lombok.Data;

/** 培训总结附件 */
@Data
public class TrainPaperFile implements java.io.Serializable {
    private Long id;
    private Long summarizeId;
    private Long fileId;
    private String fileName;
    private String fileUrl;
    private Long tid;
    private Integer type;
}
