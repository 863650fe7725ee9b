/*
 * Keeps annual plan details in step with business records in two directions.
 * syncBusinessWorkByPlanYear hands a clone of a plan to a new background thread. That thread walks
 * the plan's undecomposed details, resolves each detail's module bean by name and asks it to
 * create a business record, then writes the returned business id and implementation state back to
 * the detail. executeUpdatePlanYearDetail goes the other way: when a business record's execution
 * changes, it finds the details linked to that business through the module code and copies the new
 * state onto them. Both paths share the two service beans fetched from the Spring context at class
 * load.
 */
package cn.belrilia.web.util;

import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.SpringContextHolder;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.work.planyear.PlanYear;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearDetail;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearModulars;
import cn.belrilia.modules.health.entity.work.planyear.vo.PlanYearExecute;
import cn.belrilia.modules.health.entity.work.planyear.vo.PlanYearSyncSO;
import cn.belrilia.modules.health.enums.planyear.PlanYearDetailImplState;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearDetailService;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearModularsService;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearWorkService;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 同步业务的工具类
 */
public class SyncBusinessUtil {

    //年度详细计划的Service
    static IPlanYearDetailService planYearDetailService = SpringContextHolder.getBean(IPlanYearDetailService.class);
    //年度详细计划关联的模块Service
    static IPlanYearModularsService planYearModularsService = SpringContextHolder.getBean(IPlanYearModularsService.class);

    /**
     * 同步各种业务超级统一 线程处理开始
     *
     * @param planYear
     */
    public static void syncBusinessWorkByPlanYear(PlanYear planYear) {
        if (planYear == null) return;
        if (planYear != null) {
            // The method returns as soon as the thread starts. The thread works on a clone rather
            // than the caller's object, and any failure inside it is never reported back to the
            // caller.
            AsyncBusinessThread asyncBusinessThread = new AsyncBusinessThread((PlanYear) planYear.clone());
            asyncBusinessThread.start();
        }
    }


    /**
     * 根据执行更新 执行状态更新
     *
     * @param planYearExecute
     */
    public static void executeUpdatePlanYearDetail(PlanYearExecute planYearExecute) {

        // Incomplete input returns silently: no company, a blank business type, or a null or zero
        // business id means nothing is updated.
        if (planYearExecute == null) return;
        if (planYearExecute.getCid() == null) return;
        if (StringUtils.isEmpty(planYearExecute.getBusinessType())) return;
        if (planYearExecute.getBusinessId() == null || planYearExecute.getBusinessId() == 0) return;

        // The business type is matched against module codes; an unknown code ends the update with
        // no change.
        PlanYearModulars planYearModulars = planYearModularsService.getByModularCode(planYearExecute.getBusinessType());
        if (planYearModulars == null) return;
        //根据企业、模块和业务Id 获取对应的计划明细列表
        List<PlanYearDetail> list = planYearDetailService.getList(planYearExecute.getCid(),
                planYearModulars.getId(), planYearExecute.getBusinessId());
        for (PlanYearDetail detail : list) {
            // When the state's value is 2, only the result field is overwritten and the work name,
            // manager and dates keep their earlier values. Any other state rewrites all of them.
            if (planYearExecute.getImplState().getValue() == 2) {
                detail.setImplResult(planYearExecute.getImplState().getValue());
                planYearDetailService.update(detail);
            } else {
                detail.setImplWorkName(planYearExecute.getImplWorkName());
                if (planYearExecute.getImplManagerId() != null) {
                    detail.setImplManagerId(planYearExecute.getImplManagerId());
                } else {
                    // With no executing manager supplied, the detail's planned manager is used, so
                    // the field is never left empty by this call.
                    detail.setImplManagerId(detail.getManagerId());
                }
                detail.setImplStartDate(planYearExecute.getImplStartDate());
                detail.setImplEndDate(planYearExecute.getImplEndDate());
                detail.setImplResult(planYearExecute.getImplState().getValue());
                planYearDetailService.update(detail);
            }

        }
    }


    /**
     * One new thread is created per sync call, with no pooling, so concurrent calls for the same
     * plan run side by side.
     */
    public static class AsyncBusinessThread extends Thread {

        protected final Logger logger = LoggerFactory.getLogger(getClass());

        private PlanYear planYear;


        public AsyncBusinessThread(PlanYear planYear) {
            this.planYear = planYear;
        }

        @Override
        public void run() {
            if (planYear != null) {
                logger.info(">>>>同步年度详细计划》》》》【开始】 {}", DateUtils.formatDateTime(new Date()));
                //根据计划Id 获取可以分解的且没有分解计划列表
                List<PlanYearDetail> detalList = planYearDetailService.getNoDecomposeListByPlanYearId(planYear.getId());
                PlanYearModulars planYearModulars = null;
                for (PlanYearDetail detail : detalList) {
                    // Details already linked to a business record are skipped, so a detail does
                    // not get a second business record.
                    if (detail.getBussnissId() != null && detail.getBussnissId() > 0L) continue;

                    // When no module is found, the type and bean are not set here, and the bean
                    // check below decides whether a sync is attempted.
                    planYearModulars = planYearModularsService.getById(detail.getBussnissModularId());
                    Long businessId = null;
                    //年度计划中的 待实现 工作
                    PlanYearSyncSO detailSO = new PlanYearSyncSO(detail);
                    if (planYearModulars != null) {
                        detailSO.setWorkSubtype(detail.getWorkSubtype());
                        detailSO.setBusinesstype(planYearModulars.getModularCode());
                        detailSO.setBusinessBean(planYearModulars.getModularBean());
                    }
                    if (!StringUtils.isEmpty(detailSO.getBusinessBean())) {
                        IPlanYearWorkService planYearWorkService = null;
                        try {
                            // The bean is looked up by name; a failed lookup is printed and then
                            // logged below as an undefined bean, and that detail falls through to
                            // unimplemented.
                            planYearWorkService = SpringContextHolder.getBean(detailSO.getBusinessBean());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (planYearWorkService != null) {
                            //在各个业务中判断是否符合 条件 执行新增或更改计划为已分解的操作
                            businessId = planYearWorkService.syncAddPlanYearByBL(detailSO);
                        } else {
                            logger.error("Service Bean 名称未定义= [{}]！！！", detailSO.getBusinessBean());
                        }
                    }
                    //如果没有生成业务,则将计划标记为未实现
                    if (businessId == null || businessId == 0) {
                        //计划未实现
                        detail.setImplResult(PlanYearDetailImplState.unimplemented.getValue());
                        planYearDetailService.update(detail);
                    } else {
                        if (businessId != null && businessId > 0) {
                            detail.setBussnissId(businessId);
                            //计划执行中
                            detail.setImplResult(PlanYearDetailImplState.progressing.getValue());
                            planYearDetailService.update(detail);
                        }
                    }
                    planYearModulars = null;
                }
                logger.info(">>>>同步年度详细计划》》》》【结束】{}", DateUtils.formatDateTime(new Date()));

            } else {
                logger.error(">>>>同步年度详细计划异常》》》》planYear:{}", planYear);
            }
        }
    }
}
