package app.data.dao

import app.core.AppHelpers
import app.db.observe.observeTables
import app.db.queries.MultiEntityInsertAdapter
import app.db.queries.SqlUpdateAction
import app.db.queries2.AffirmationQueries
import app.db.queries2.EntityUpdateAdapter
import app.db.transaction.executeInRoomTransactionSuspend
import kotlinx.coroutines.flow.Flow
import app.player.ui2.DispatchLambda
import com.velroren.sdk.android.data.db.UserAffirmationDao
import com.velroren.sdk.android.data.db.UserAffirmationEntity
import com.velroren.sdk.android.data.db.UserDatabase_Impl

public class UserAffirmationDaoImpl(
  private val __db: UserDatabase_Impl,
) : UserAffirmationDao {
  /**
   * Internal so UserAffirmationWriteAction can reach both adapters through this DAO.
   */
  internal val insertAdapter = MultiEntityInsertAdapter(27)

  internal val updateAdapter = EntityUpdateAdapter(10)

  public override suspend fun insert(entity: UserAffirmationEntity): Unit =
      executeInRoomTransactionSuspend(__db,
      {
        // Code 0 inserts and 1 updates; see UserAffirmationWriteAction.
        UserAffirmationWriteAction(this,entity,0)(it)
      }
      ,
      false,
      true,
      )

  public override suspend fun update(entity: UserAffirmationEntity): Unit =
      executeInRoomTransactionSuspend(__db,
      {
        UserAffirmationWriteAction(this,entity,1)(it)
      }
      ,
      false,
      true,
      )

  public override suspend fun setActive(
    id: String,
    isActive: Boolean,
    updatedAt: Long,
  ): Unit = executeInRoomTransactionSuspend(__db,
      {
        // Type 0 writes is_active. Types 1 and 2 of the same class target affirmation_ratings
        // instead.
        UserAffirmationActiveUpdate(
            active = isActive,
            updatedAt = updatedAt,
            id = id,
            type = 0,
  )(it)
      }
      ,
      false,
      true,
      )

  public override fun observeAll(userId: String): Flow<List<UserAffirmationEntity>> =
      observeTables(__db,false,arrayOf("user_affirmations"),{
        SingleArgQuery(userId, 13)(it)
      }
      )

  public override fun observeActive(userId: String): Flow<List<UserAffirmationEntity>> =
      observeTables(__db,false,arrayOf("user_affirmations"),{
        SingleArgQuery(userId, 17)(it)
      }
      )

  public override suspend fun getActive(userId: String): List<UserAffirmationEntity> =
      executeInRoomTransactionSuspend(__db,
      {
        SingleArgQuery(userId, 14)(it)
      }
      ,
      true,
      false,
      )

  public override suspend fun getById(id: String): UserAffirmationEntity? =
      executeInRoomTransactionSuspend(__db,
      {
        // Returns null when no row has this id.
        SingleArgQuery(id, 15)(it)
      }
      ,
      true,
      false,
      )

  public override suspend fun getByCategory(userId: String, uxCategory: String):
      List<UserAffirmationEntity> = executeInRoomTransactionSuspend(__db,
      {
        // AffirmationQueries 15 here and SingleArgQuery 15 in getById are unrelated codes.
        AffirmationQueries(15, userId, uxCategory)(it)
        }
      ,
      true,
      false,
      )

  public override suspend fun getAll(userId: String): List<UserAffirmationEntity> =
      executeInRoomTransactionSuspend(__db,
      {
        SingleArgQuery(userId, 18)(it)
      }
      ,
      true,
      false,
      )

  public override suspend fun countActive(userId: String): Int = executeInRoomTransactionSuspend(__db,
      {
        SingleArgQuery(userId, 20)(it)
      }
      ,
      true,
      false,
      )

  public override suspend fun countByOriginOrCategory(
    userId: String,
    origin: String,
    categories: List<String>,
  ): Int {
    // The SQL is rebuilt per call because the IN list follows categories.size. Two categories give
    // four bound values: userId, origin, then both categories.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n        SELECT COUNT(*) FROM user_affirmations\n        WHERE user_id = ?\n          AND (origin = ? OR ux_category IN (")
    // One "?" per category in the IN list
    AppHelpers.appendPlaceholders(_stringBuilder, categories.size)
    // Two closing parentheses: one ends the IN list, the other the OR group. Dropping one breaks
    // the precedence with user_id.
    val _sql: String = _stringBuilder.append("))").append("\n").append("        ").toString()
    return executeInRoomTransactionSuspend(__db,
      {
        DispatchLambda(_sql, userId, origin, categories, 1)(it)
        }
      ,
      true,
      false,
      )
  }

  public override suspend fun listChipRefs(userId: String): List<UserAffirmationChipColumns> =
      executeInRoomTransactionSuspend(__db,
      {
        SingleArgQuery(userId, 19)(it)
      }
      ,
      true,
      false,
      )

  public override suspend fun updateUxCategory(
    id: String,
    newCategory: String,
    updatedAt: Long,
  ): Unit = executeInRoomTransactionSuspend(__db,
      {
        // Code 3 selects the statement. retargetExactText passes the same arguments with code 4.
        SqlUpdateAction(3, updatedAt, newCategory, id)(it)
        }
      ,
      false,
      true,
      )

  public override suspend fun retargetExactText(
    id: String,
    newCategory: String,
    updatedAt: Long,
  ): Unit = executeInRoomTransactionSuspend(__db,
      {
        SqlUpdateAction(4, updatedAt, newCategory, id)(it)
        }
      ,
      false,
      true,
      )

  public override suspend fun retargetExactTextFrom(
    text: String,
    oldCategory: String,
    newCategory: String,
    updatedAt: Long,
  ): Unit = executeInRoomTransactionSuspend(__db,
      {
        // Only rows whose text and category both match are moved; other categories holding the
        // same text keep theirs.
        RetargetTextUpdate(updatedAt, newCategory, text, oldCategory)(it)
        }
      ,
      false,
      true,
      )

  public override suspend fun delete(id: String): Unit = executeInRoomTransactionSuspend(__db,
      {
        SingleArgQuery(id, 16)(it)
      }
      ,
      false,
      true,
      )
}
