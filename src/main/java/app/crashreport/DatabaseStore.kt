/*
 * Stores crash event records in two SQLite tables and also holds a large set of static helpers.
 * Rows in t_lr carry a type, process, thread, time and data blob. Rows in t_pf are keyed by _id
 * and tag. Each write turns an EventRecord into ContentValues with toContentValues or
 * toCompactValues and calls replace. Each read walks a cursor through readRecord or
 * readCompactRecord and deletes rows that fail to parse. The DatabaseHelper lives in the
 * companion, so the Context constructor must run before any database method, and caught failures
 * come back as 0, -1, false or null after Logger2 logs them.
 */
package app.crashreport

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.facebook.Profile
import java.util.TreeMap
import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import logging.Logger2
import org.json.JSONObject

class DatabaseStore() : h9.m_2<Any>, com.facebook.internal.f0_2.a_2 {
	
	constructor(
		context: Context,
		list: ArrayList<*>,
	) : this() {
		// Replaces the companion-wide helper, so the last store built with a Context decides which
		// database every instance uses.
		helper = DatabaseHelper(context, list)
	}
	
	companion object {
		@JvmField
		val COMPLETING_ALREADY = rg.v_2("COMPLETING_ALREADY", 0)
		@JvmField
		val COMPLETING_WAITING_CHILDREN = rg.v_2("COMPLETING_WAITING_CHILDREN", 0)
		@JvmField
		val COMPLETING_RETRY = rg.v_2("COMPLETING_RETRY", 0)
		@JvmField
		val TOO_LATE_TO_CANCEL = rg.v_2("TOO_LATE_TO_CANCEL", 0)
		@JvmField
		val SEALED = rg.v_2("SEALED", 0)
		@JvmField
		val FALSE: mg.v0_2 = mg.v0_2(false)
		@JvmField
		val TRUE: mg.v0_2 = mg.v0_2(true)
		/**
		 * Must be set before the database methods run. In queryRecords and deleteRecords an unset
		 * helper throws UninitializedPropertyAccessException outside their try blocks.
		 */
		lateinit var helper: DatabaseHelper
		@JvmField
		var instance: DatabaseStore? = null
		@JvmField
		var stringValue: String = ""
		/**
		 * Built with the no-argument constructor, so creating it does not set helper.
		 */
		@JvmField
		val shared = DatabaseStore()
		
		/**
		 * Reads instance under the companion lock; it starts as null.
		 */
		@JvmStatic
		@Synchronized
		fun getInstance(): DatabaseStore? {
			return instance
		}
		
		@JvmField
		val NO_VALUE = rg.v_2("NO_VALUE", 0)
		
		@JvmField
		val EMPTY_DESCRIPTORS: Array<xg.e_2> = arrayOf()
		
		@JvmStatic
		fun <E> deliverUndelivered(
			onUndelivered: (E) -> Unit,
			element: E,
			context: CoroutineContext,
		) {
			// Passing null as previous means a handler failure always comes back as a new wrapper.
			// A handler that succeeds returns null, and nothing is reported to the context.
			val exception: lc.b0_2? = invokeUndeliveredHandler<E>(onUndelivered, element, null)
			if (exception != null) {
				mg.b0_2.a(context, exception)
			}
		}
		
		/**
		 * Returns previous unchanged when the handler succeeds. If the handler fails and previous
		 * exists without already wrapping that failure, both go to previous.addSuppressed(e).
		 * Otherwise a new wrapper around the failure replaces previous.
		 */
		@JvmStatic
		fun <E> invokeUndeliveredHandler(
			onUndelivered: (E) -> Unit,
			element: E,
			previous: lc.b0_2?,
		): lc.b0_2? {
			var previous: lc.b0_2? = previous
			try {
				onUndelivered(element)
			} catch (e: Throwable) {
				if (previous != null && previous.cause !== e) {
					previous.addSuppressed(e)
				} else {
					previous = lc.b0_2("Exception in undelivered element handler for $element", e)
				}
			}
			return previous
		}
		
		@JvmStatic
		fun requireField(
			c: Class<*>,
			value: Any?,
		) {
			if (value == null) {
				// The message uses the canonical name, which is null for anonymous and local
				// classes, giving "null must be set".
				throw IllegalStateException(c.getCanonicalName() + " must be set")
			}
		}
		
		@JvmStatic
		fun checkNoNullElements(
			count: Int,
			array: Array<Any?>,
		) {
			// Only the first count slots are checked, so nulls past count pass. Example: on [a, b,
			// null], count 2 passes and count 3 throws "at index 2".
			for (index in 0 until count) {
				if (array[index] == null) {
					throw NullPointerException(StringBuilder(20).append("at index ").append(index).toString())
				}
			}
		}
		
		@JvmStatic
		fun requireNonNullReturn(`value`: Any?) {
			if (`value` == null) {
				throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
			}
		}
		
		/**
		 * Same check and message as requireNonNullReturn.
		 */
		@JvmStatic
		fun requireNonNullProvided(`value`: Any?) {
			if (`value` == null) {
				throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
			}
		}

        @JvmStatic
        fun checkBounds(size: Long, offset: Long, byteCount: Long) {
            // offset or byteCount is negative exactly when either operand has its sign bit set, so
            // one comparison covers both. Subtracting instead of adding offset and byteCount keeps
            // the check from overflowing. Example: size 10, offset 2, byteCount 9 leaves 8 bytes,
            // so it throws; byteCount 8 passes.
            if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }


        @JvmStatic
        fun coerceInFloat(
			value: Float,
			minimum: Float,
			maximum: Float,
		): Float {
			// A NaN bound fails the require because every comparison with NaN is false. A NaN
			// value passes both tests below and is returned unchanged.
			require(minimum <= maximum) { "Cannot coerce value to an empty range: maximum ${maximum} is less than minimum ${minimum}." }
			if (value < minimum) return minimum
			if (value > maximum) return maximum
			return value
		}

        @JvmStatic
        fun coerceInInt(
			value: Int,
			minimum: Int,
			maximum: Int,
		): Int {
			// Example: value 15 in 0..10 returns 10, and value -3 returns 0.
			require(minimum <= maximum) { "Cannot coerce value to an empty range: maximum ${maximum} is less than minimum ${minimum}." }
			if (value < minimum) return minimum
			if (value > maximum) return maximum
			return value
		}
		
		@JvmStatic
		fun toTypedArrayOrEmpty(list: List<xg.e_2>?): Array<xg.e_2> {
			// A non-empty list is copied into a new array on each call.
			val safeList = list?.takeIf { it.isNotEmpty() }
			return safeList?.toTypedArray() ?: EMPTY_DESCRIPTORS
		}
		
		@JvmStatic
		fun clampMaxSize(value: Int, minimum: Int): Int {
			// The upper bound is fixed at 1073741823, so only minimum is checked. Example: value 5
			// with minimum 10 gives 10, and Int.MAX_VALUE gives 1073741823.
			require(minimum <= 1073741823) {
				formatMessage(
					"min (%s) must be less than or equal to max (%s)",
					minimum,
					1073741823
				)
			}
			return minOf(maxOf(value, minimum), 1073741823)
		}

        @JvmStatic
        fun toCompactValues(record: EventRecord): ContentValues? {
            // A tag that CommonUtils.isBlank rejects yields null, which insertCompactRecord turns
            // into false.
            if (CommonUtils.isBlank(record.tag)) {
                return null
            }

            try {
                val values = ContentValues()

                if (record.id > 0) {
                    values.put("_id", record.id)
                }

                // Here _tp holds the string tag, whereas in t_lr rows it holds the integer type.
                values.put("_tp", record.tag)
                values.put("_tm", record.time)

                if (null != record.data) {
                    values.put("_dt", record.data)
                }

                return values
            } catch (th: Throwable) {
                // When Logger2.logThrowable returns false the stack trace is printed instead;
                // either way the method falls through to null.
                if (!Logger2.logThrowable(2, th)) {
                    th.printStackTrace()
                }
            }

            return null
        }


        @JvmStatic
        fun getFirstChild(v: ViewGroup): View {
			// getChildAt returns null for an out-of-range index, so an empty group throws
			// IndexOutOfBoundsException naming its child count.
			return v.getChildAt(0) ?: throw IndexOutOfBoundsException("Index: ${0}, Size: ${v.childCount}")
		}
		
		@JvmStatic
		fun getOrCreateAnonymousId(context: Context): String {
			// Double-checked: the unlocked test skips the lock once a value exists. The repeat
			// inside the lock stops two threads from both generating an id.
			if (com.facebook.appevents.k_2.a() == null) {
				synchronized(com.facebook.appevents.k_2.c()) {
					if(com.facebook.appevents.k_2.a() == null) {
						val fis = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
						val retval = fis.getString("anonymousAppDeviceGUID", null)
						
						// Each write to k_2.e is skipped when CrashGuard.isBlocked reports the
						// class, and a throw during the write goes to CrashGuard.handle instead of
						// escaping.
						if (!crash.CrashGuard.isBlocked(com.facebook.appevents.k_2::class.java)) {
							try {
								com.facebook.appevents.k_2.e = retval
							} catch (th: Throwable) {
								crash.CrashGuard.handle(com.facebook.appevents.k_2::class.java, th)
							}
						}
						
						// Reached only when no saved id was loaded. A new "XZ"-prefixed random
						// UUID is set and persisted with apply, which writes to disk in the
						// background.
						if(com.facebook.appevents.k_2.a() == null) {
							val retval = "XZ" + UUID.randomUUID()
							if (!crash.CrashGuard.isBlocked(com.facebook.appevents.k_2::class.java)) {
								try {
									com.facebook.appevents.k_2.e = retval
								} catch (th: Throwable) {
									crash.CrashGuard.handle(com.facebook.appevents.k_2::class.java, th)
								}
							}
							
							context.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE).edit()
								.putString("anonymousAppDeviceGUID", com.facebook.appevents.k_2.a()).apply()
						}
					}
				}
			}
			
			// If both writes were skipped, a() is still null here and checkNotNull throws
			// IllegalStateException.
			return checkNotNull(com.facebook.appevents.k_2.a())
		}

        @JvmStatic
        fun wrapViewGroup(v_: ViewGroup): i0.i0_2 {
            val v = v_
            return i0.i0_2(v)
        }
		
		
		@JvmStatic
		fun <T> cancellableContinuation(delegate: Continuation<T>): mg.j_2<T> {
			// Delegates other than rg.g_2 always get a new mg.j_2 built with 1; only rg.g_2
			// delegates can get back a cached one.
			if (delegate !is rg.g_2<*>)
				return mg.j_2<T>(1, delegate)
			val dispatched = delegate
			var claimed: mg.j_2<T>? = null
			// Claim the cached continuation, spinning while another claim is in progress
			while (true) {
				// A null state gets the ah.p_2.j marker and ends the loop with nothing claimed. An
				// mg.j_2 state is swapped for that marker. The marker itself or a Throwable makes
				// the loop read again, and any other state throws.
				val state = rg.g_2.j.get(dispatched)
				if (state == null) {
					rg.g_2.j.set(dispatched, ah.p_2.j)
					break
				}
				if (state is mg.j_2<*>) {
					var swapped: Boolean
					while (true) {
						// Retries compareAndSet only while the field still holds the same state;
						// once another value appears, the outer loop starts over with it.
						if (rg.g_2.j.compareAndSet(dispatched, state, ah.p_2.j)) {
							swapped = true
							break
						}
						if (rg.g_2.j.get(dispatched) !== state) {
							swapped = false
							break
						}
					}
					if (swapped) {
						@Suppress("UNCHECKED_CAST")
						claimed = state as mg.j_2<T>
						break
					}
					continue
				}
				if (state !== ah.p_2.j && state !is Throwable) {
					throw IllegalStateException("Inconsistent state $state")
				}
			}
			if (claimed != null) {
				val state = mg.j_2.i.get(claimed)
				var reusable = true
				// A claimed object whose i state is an mg.s_2 with non-null d gets l() called and
				// is dropped for a new mg.j_2 built with 2. Otherwise it is returned after its h
				// and i fields are set.
				if (state is mg.s_2 && state.d != null) {
					claimed.l()
					reusable = false
				} else {
					// Reset the claimed continuation so it can be reused
					mg.j_2.h.set(claimed, 536870911)
					mg.j_2.i.set(claimed, mg.b_2.b)
				}
				if (reusable) {
					return claimed
				}
			}
			return mg.j_2<T>(2, delegate)
		}
		
		@JvmStatic
		fun toKClass(classifier: KType): KClass<*> {
			val c: KClassifier? = classifier.classifier
			
			// Non-class classifiers such as type parameters, and a null classifier, end in
			// IllegalStateException.
			if (c is KClass<*>) {
				return c
			} else {
				throw IllegalStateException("Only KClass supported as classifier, got $c")
			}
		}
		
		
		@JvmStatic
		fun formatMessage(s: String, vararg args: Any?): String {
			// The arguments are replaced in place by their string forms
			@Suppress("UNCHECKED_CAST")
			val values = args as Array<Any?>
			// Example: ("a %s b", 1, 2) gives "a 1 b [2]". Extra arguments go into a bracketed
			// tail, and placeholders with no argument left stay as a literal %s.
			var string = s
			
			var index = 0
			val count = values.size
			while (index < count) {
				var arg = values[index]
				try {
					// A toString that throws is logged as a warning and replaced by
					// "<class@hexhash threw ExceptionClass>", so one bad argument does not stop
					// the message.
					arg = arg?.toString() ?: "null"
				} catch (e: Exception) {
					val classname = arg!!.javaClass.name
					val hashCode = Integer.toHexString(System.identityHashCode(arg))
					val objectToString = classname + '@' + hashCode
					Logger.getLogger("com.google.common.base.Strings")
						.log(Level.WARNING, "Exception during lenientFormat for " + objectToString, e)
					arg = "<" + objectToString + " threw " + e.javaClass.name + ">"
				}
				values[index] = arg
				index++
			}
			// Capacity allows 16 characters per argument beyond the template length.
			var out = StringBuilder(string.length + 16 * values.size)
			var templateStart = 0
			var i = 0
			while (i < values.size) {
				val placeholderStart = string.indexOf("%s", templateStart)
				if (placeholderStart == -1) {
					break
				}
				out.append(string, templateStart, placeholderStart)
				out.append(values[i++])
				// Skips the two characters of %s so the next search starts after the placeholder.
				templateStart = placeholderStart + 2
			}
			out.append(string, templateStart, string.length)
			if (i < values.size) {
				out.append(" [")
				out.append(values[i++])
				while (i < values.size) {
					out.append(", ")
					out.append(values[i++])
				}
				out.append(']')
			}
			
			return out.toString()
		}
		
		@JvmStatic
		fun postToMainThread(runnable: Runnable) {
			// A zero delay still posts, so the runnable runs on a later main-looper turn even when
			// called from the main thread.
			Handler(Looper.getMainLooper()).postDelayed(runnable, 0L)
		}
		
		@JvmStatic
		fun throwSerializerNotFound(type: KClass<*>) {
			throw wg.k_2("Serializer for class '${type.simpleName}' is not found.\n" +
				"Mark the class as @Serializable or provide the serializer explicitly.")
		}

		
		@JvmStatic
		fun mixHashCode(hash: Int): Int {
			// Spreads the bits of a hash code (Murmur3 mixing constants)
			val mixed = Integer.rotateLeft(hash * -862048943, 15) * 461845907
			return mixed
		}
		
		@JvmStatic
		fun hashOf(obj: Any?): Int {
			// null hashes as 0, and mixHashCode(0) is 0 because 0 times any constant stays 0.
			return mixHashCode(obj?.hashCode() ?: 0)
		}

		/**
		 * Keeps the range's first and last and takes the sign from its step. The new step has
		 * stepInt's size in that direction.
		 */
		@JvmStatic
		fun withStep(range: IntRange, stepInt: Int): IntProgression {
			// Example: 1..10 with stepInt 4 gives 1, 5, 9, because fromClosedRange moves last to
			// the final reachable element.
			require(stepInt > 0) { "Step must be positive, was: $stepInt." }
			val step = stepInt
			val first = range.first
			val last = range.last
			val signedStep = if (range.step > 0) step else -step
			return IntProgression.fromClosedRange(first, last, signedStep)
		}
		
		@JvmStatic
		fun parseUnsignedIntOrNull(s: String): UInt? {
			// Digits come from Character.digit in base 10, so any other character, including a
			// leading '-', gives null.
			j6.a_2.L(10)

			val len = s.length

			if (len == 0) return null

			val first = s.get(0)
			val start: Int
			if (first < '0') {
				// Only a leading `+` is supported.
				if (len == 1 || first != '+') return null
				start = 1
			} else
				start = 0

			// While result stays at or below this first limit, result * 10 stays in range. Past it
			// the limit is raised once to UInt.MAX_VALUE / 10, and a second crossing returns null.
			// Example: "4294967296" passes that check with result 429496729, then 4294967290 + 6
			// wraps to 0, which is below scaled, so it returns null.
			var limitBeforeMul = 119304647u

			var i = start
			var result = 0u


			while (i < len) {
				val digit = Character.digit(s.get(i).code, 10)
				if (digit < 0) return null

				if (result > limitBeforeMul) {
					if (limitBeforeMul != 119304647u) return null
					limitBeforeMul = UInt.MAX_VALUE / 10u
					if (result > limitBeforeMul) return null
				}
				val scaled = result * 10u
				result = scaled + digit.toUInt()
				if (result < scaled) return null // Overflow

				i++
			}
			return result.toInt().toUInt()
		}
		
		@JvmStatic
		fun parseUnsignedLongOrNull(s: String): ULong? {
			j6.a_2.L(10)

			val len = s.length

			if (len == 0) return null

			val first = s.get(0)
			val start: Int
			if (first < '0') {
				// Only a leading `+` is supported.
				if (len == 1 || first != '+') return null
				start = 1
			} else
				start = 0

			// Same scheme with ULong bounds. Example: "18446744073709551616" wraps to 0 on its
			// last digit and returns null.
			var limitBeforeMul = 512409557603043100UL

			var i = start
			var result = 0uL


			while (i < len) {
				val digit = Character.digit(s.get(i).code, 10)
				if (digit < 0) return null

				if (result > limitBeforeMul) {
					if (limitBeforeMul != 512409557603043100UL) return null
					limitBeforeMul = ULong.MAX_VALUE / 10uL
					if (result > limitBeforeMul) return null
				}
				val scaled = result * 10uL
				result = scaled + digit.toULong()
				if (result < scaled) return null // Overflow

				i++
			}
			return result.toLong().toULong()
		}
		
		
		@JvmStatic
		fun unwrapResult(state: Any?): Any? {
			// When state is an mg.e1 whose a is non-null, that a is returned; every other state,
			// including null, is returned as is.
			val incomplete = (state as? mg.e1)?.a
			return incomplete ?: state
		}
		
		@JvmStatic
		fun createSharedFlow(replay: Int, extraBufferCapacity: Int, onBufferOverflow: og.a_2): pg.o0_2<Any?> {
			require(replay >= 0) { "replay cannot be negative, but was $replay" }
			require(extraBufferCapacity >= 0) { "extraBufferCapacity cannot be negative, but was $extraBufferCapacity" }
			// A zero total buffer is allowed only with SUSPEND. Example: replay 1 with
			// extraBufferCapacity 64 gives capacity 65.
			require(replay > 0 || extraBufferCapacity > 0 || onBufferOverflow == og.a_2.SUSPEND) {
				"replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy $onBufferOverflow"
			}
			val bufferCapacity0 = replay + extraBufferCapacity
			val bufferCapacity = if (bufferCapacity0 < 0) Int.MAX_VALUE else bufferCapacity0 // coerce to MAX_VALUE on overflow
			return pg.o0_2<Any?>(replay, bufferCapacity, onBufferOverflow)
		}

		@JvmStatic
		fun createIntRange(from: Int, until: Int): IntRange {
			// until is exclusive. At Int.MIN_VALUE, until - 1 would wrap to Int.MAX_VALUE, so
			// IntRange.EMPTY is returned instead.
			return if (until <= Int.MIN_VALUE) IntRange.EMPTY else IntRange(from, until - 1)
		}

		@JvmStatic
		fun createDefaultSharedFlow(): pg.o0_2<Any?> {
			// Zero replay and zero extra buffer pass the third require only because the strategy
			// is SUSPEND.
			return createSharedFlow(0, 0, og.a_2.SUSPEND)
		}

		
		@JvmStatic
		fun readRecord(cursor: Cursor): EventRecord? {
			try {
				val record = EventRecord()
				
				// getColumnIndex returns -1 for a missing column. Any read that throws makes this
				// return null, and queryRecords then deletes that row by _id.
				record.id = cursor.getLong(cursor.getColumnIndex("_id"))
				record.type = cursor.getInt(cursor.getColumnIndex("_tp"))
				record.processName = cursor.getString(cursor.getColumnIndex("_pc"))
				record.threadName = cursor.getString(cursor.getColumnIndex("_th"))
				record.time = cursor.getLong(cursor.getColumnIndex("_tm"))
				record.data = cursor.getBlob(cursor.getColumnIndex("_dt"))
				
				return record
			} catch (th: Throwable) {
				if (!Logger2.logThrowable(2, th)) {
					th.printStackTrace()
				}
			}
			
			return null
		}
		
		
		@JvmStatic
		fun <T> appendValue(builder: StringBuilder, value: T, transform: ((T) -> CharSequence?)?) {
			when {
				// Order matters: a transform wins over both type checks, and null matches
				// CharSequence?, which StringBuilder appends as "null".
				transform != null -> builder.append(transform(value))
				value is CharSequence? -> builder.append(value)
				value is Char -> builder.append(value)
				else -> builder.append(value.toString())
			}
		}
		
		@JvmStatic
		fun regionMatches(
			a: ByteArray, offsetA: Int, b: ByteArray, offsetB: Int, byteCount: Int): Boolean {
			// No bounds checks: ranges past either array throw ArrayIndexOutOfBoundsException, and
			// a byteCount of 0 or less returns true.
			for (i in 0 until byteCount) {
				if (a[offsetA + i] != b[offsetB + i]) return false
			}
			return true
		}
		
		@JvmStatic
		fun readCompactRecord(cursor: Cursor): EventRecord? {
			try {
				val record = EventRecord()
				
				record.id = cursor.getLong(cursor.getColumnIndex("_id"))
				record.time = cursor.getLong(cursor.getColumnIndex("_tm"))
				// _tp is read as a string here, matching toCompactValues; queryCompactRecords
				// deletes a row that throws by its tag.
				record.tag = cursor.getString(cursor.getColumnIndex("_tp"))
				record.data = cursor.getBlob(cursor.getColumnIndex("_dt"))
				
				return record
			} catch (th: Throwable) {
				if (!Logger2.logThrowable(2, th)) {
					th.printStackTrace()
				}
			}
			
			return null
		}
		
		@JvmStatic
		fun rangeEmptyMessage(from: Number, until: Number): String {
			// Half-open notation: from is included, until is not.
			return "Random range is empty: [${from}, ${until})."
		}
		
		@JvmStatic
		fun appendObjectIdentity(builder: StringBuilder, target: androidx.lifecycle.LifecycleOwner?) {
			if (target == null) {
				builder.append("null")
			} else {
				var simpleName: String = target.javaClass.getSimpleName()
				// Anonymous classes have an empty simple name, so the text after the last dot of
				// the binary name is used. Example: com.x.Foo$1 gives Foo$1.
				if (simpleName.isEmpty()) {
					val fullName: String = target.javaClass.getName()
					val lastDot: Int = fullName.lastIndexOf('.')
					simpleName = if (lastDot > 0) fullName.substring(lastDot + 1) else fullName
				}

				builder.append(simpleName)
				builder.append('{')
				// Output so far looks like Foo{1b6d3586, with the identity hash in hex.
				builder.append(Integer.toHexString(System.identityHashCode(target)))
			}
		}
		
		@JvmStatic
		fun toContentValues(record: EventRecord): ContentValues? {
			try {
				val values = ContentValues()
				
				if (record.id > 0) {
					values.put("_id", record.id)
				}
				
				// Unlike the compact form, _tp holds the integer type and there is no blank-tag
				// check, so values come back unless an exception is caught.
				values.put("_tp", record.type)
				values.put("_pc", record.processName)
				values.put("_th", record.threadName)
				values.put("_tm", record.time)
				
				if (null != record.data) {
					values.put("_dt", record.data)
				}
				
				return values
			} catch (th: Throwable) {
				if (!Logger2.logThrowable(2, th)) {
					th.printStackTrace()
				}
			}
			
			return null
		}
		
		@JvmStatic
		fun <T> xg.e_2.toSet(): Set<T> {
			@Suppress("UNCHECKED_CAST")
			if (this is zg.m_2) return this.a() as Set<T>
			val size = e()
			val result = HashSet<T>(size)
			for (i in 0 until size) {
				@Suppress("UNCHECKED_CAST")
				result += this.f(i) as T
			}
			return result
		}
		
		@JvmStatic
		fun clampLong(value: Long): Long {
			// Bounds are symmetric at plus and minus 4611686018427387903. Example: Long.MAX_VALUE
			// returns 4611686018427387903 and 12 returns 12.
			if (value < -4611686018427387903L) {
				return -4611686018427387903L
			}
			if (value > 4611686018427387903L) {
				return 4611686018427387903L
			}
			return value
		}
		
		@JvmStatic
		fun mapToLevel(value: Float): String {
			// Bands are upper-inclusive: above 60 gives "0", over 40 up to 60 gives "1", over 30
			// to 40 gives "2", over 20 to 30 gives "4", over 15 to 20 gives "8", over 10 to 15
			// gives "12", and 10 or less gives "14". Example: 60 gives "1" and 42.5 gives "1". NaN
			// fails every test and gets "14".
			if (value >= 194.0f) {
				return "0"
			}
			if (value <= 194.0f && value > 140.0f) {
				return "0"
			}
			if (value <= 140.0f && value > 100.0f) {
				return "0"
			}
			if (value <= 100.0f && value > 90.0f) {
				return "0"
			}
			if (value <= 90.0f && value > 80.0f) {
				return "0"
			}
			if (value <= 80.0f && value > 70.0f) {
				return "0"
			}
			if (value <= 70.0f && value > 60.0f) {
				return "0"
			}
			if (value <= 60.0f && value > 55.0f) {
				return "1"
			}
			if (value <= 55.0f && value > 50.0f) {
				return "1"
			}
			if (value <= 50.0f && value > 45.0f) {
				return "1"
			}
			if (value <= 45.0f && value > 40.0f) {
				return "1"
			}
			if (value <= 40.0f && value > 35.0f) {
				return "2"
			}
			if (value <= 35.0f && value > 30.0f) {
				return "2"
			}
			if (value <= 30.0f && value > 25.0f) {
				return "4"
			}
			if (value <= 25.0f && value > 20.0f) {
				return "4"
			}
			if (value <= 20.0f && value > 15.0f) {
				return "8"
			}
			if (value <= 15.0f && value > 10.0f) {
				return "12"
			}
			return "14"
		}
		
		@JvmStatic
		fun onCoroutineSuspended(frame: Continuation<*>) {
			// Intentionally does nothing.
		}
		
		@JvmStatic
		fun logOmidErrorMessage(errorMessage: String?, `t`: Exception?) {
			if (y9.a_2.a) {
				TextUtils.isEmpty(errorMessage)
			}
			Log.e("OMIDLIB", errorMessage, `t`)
		}
		
		@JvmStatic
		fun logOmidException(e: Exception?, errorMessage: String?) {
			if (ja.a_2.a) {
				TextUtils.isEmpty(errorMessage)
			}
			Log.e("OMIDLIB", errorMessage, e)
		}
	}
	
	
	override fun a(exception: m5.h_2?) {
		// Only logs; no profile is built or stored on this path.
		Log.e("Profile", "Got unexpected exception: $exception")
	}
	
	override fun b(): Any {
		// A new empty TreeMap on each call, so no two callers share one.
		return TreeMap<Any, Any>()
	}
	
	override fun c(graphResponse: JSONObject?) {
		
		// optString without a fallback returns an empty string for absent keys, so missing name
		// fields become empty strings rather than null.
		val profileId = if (graphResponse == null) null else graphResponse.optString("id")
		
		if (graphResponse == null || profileId == null) {
			Log.w("Profile", "No user ID returned on Me request")
			return;
		}
		
		val linkUri = graphResponse.optString("link")
		// The null fallback means a response without profile_picture gives a null picture Uri.
		val pictureUri = graphResponse.optString("profile_picture", null)
		
		val profile = Profile(
			profileId,
			graphResponse.optString("first_name"),
			graphResponse.optString("middle_name"),
			graphResponse.optString("last_name"),
			graphResponse.optString("name"),
			(if ((null != linkUri)) Uri.parse(linkUri) else null),
			(if ((null != pictureUri)) Uri.parse(pictureUri) else null),
		)
		m5.x_2.d.a().a(profile, true)
		
	}
	
	
	@Synchronized
	fun delete(table: String?, whereClause: String?) : Int {
		try {
			val db = helper.getWritableDatabase()
			if (null != db) {
				return db.delete(table, whereClause, null)
			}
		} catch (th: Throwable) {
			if (!Logger2.logThrowable(2, th)) {
				th.printStackTrace()
			}
		}
		
		return 0
	}
	
	@Synchronized
	fun insert(table: String?, values: ContentValues?): Long {
		try {
			val db = helper.getWritableDatabase()
			if ((null != db) && (null != values)) {
				// replace returns the new row id, or -1 on error. A negative id is logged and
				// returned as is, and null database or null values fall through to -1.
				val id = db.replace(table, "_id", values)
				if (id >= 0) {
					Logger2.log(1, "[Database] insert %s success.", table)
					
					return id
				}
				
				Logger2.log(2, "[Database] replace %s error.", table)
				return id
			}
		} catch (th: Throwable) {
			if (!Logger2.logThrowable(2, th)) {
				th.printStackTrace()
			}
		}
		
		return -1
	}
	
	@Synchronized
	fun queryRecords(type: Int): ArrayList<EventRecord>? {
		val db = helper.getWritableDatabase()
		if (null != db) {
			var cursor : Cursor? = null
			try {
				val list: ArrayList<EventRecord> = ArrayList()
				
				cursor = db.query(
					"t_lr", null,
					if (type>=0) "_tp = $type" else null,
					null, null, null, null
				)
				if (null != cursor) {
					val delSql = StringBuilder()
					while (cursor.moveToNext()) {
						val record = readRecord(cursor)
						if (null != record) {
							list.add(record)
						} else {
							try {
								val _id = cursor.getLong(cursor.getColumnIndex("_id"))
								// Builds one " or _id = N" clause for each row that readRecord
								// rejected.
								delSql.append(" or _id = ${_id}")
							} catch (th2: Throwable) {
								Logger2.log(2, "[Database] unknown id.")
							}
						}
					}
					
					val s = delSql.toString()
					if (s.isNotEmpty()) {
						// substring(4) drops the leading " or "; example: " or _id = 3 or _id = 9"
						// becomes "_id = 3 or _id = 9".
						val count = db.delete("t_lr", s.substring(4), null)
						Logger2.log(2, "[Database] deleted %s illegal data %d", "t_lr", count)
					}
					
					// The list may be empty; null means no database, a null cursor or a caught
					// failure.
					return list
				}
			} catch (th: Throwable) {
				if (!Logger2.logThrowable(2, th)) {
					th.printStackTrace()
				}
			} finally {
				cursor?.close()
			}
		}
		
		return null
	}

	/**
	 * Not synchronized itself; it relies on the lock taken inside queryCompactRecords. Rows with
	 * null data are skipped, a later row with the same tag overwrites an earlier one, and a null
	 * list gives a null map.
	 */
	fun queryCompactDataMap(id: Int): HashMap<String?, ByteArray?>? {
		var map: HashMap<String?, ByteArray?>? = null
		try{
			val list = queryCompactRecords(id)
			
			if (null!=list) {
				map = HashMap<String?, ByteArray?>()
				for(one in list) {
					if (null!= one.data) {
						map.put(one.tag, one.data)
					}
				}
			}
		} catch (th: Throwable) {
			if (!Logger2.logThrowable(2, th)) {
				th.printStackTrace()
			}
		}
		
		return map
	}

	@Synchronized
	fun insertRecord(record: EventRecord) {
		try {
			val db = helper.getWritableDatabase()
			if (null != db) {
				val values = toContentValues(record)
				if (null != values) {
					val id = db.replace("t_lr", "_id", values)
					if (id >= 0) {
						Logger2.log(1, "[Database] insert %s success.", "t_lr")
						
						// On success the row id from replace is written back into the record;
						// failures leave the record unchanged and are only logged.
						record.id = id
						return
					}
				}
			}
		} catch (th: Throwable) {
			if (!Logger2.logThrowable(2, th)) {
				th.printStackTrace()
			}
		}
	}

	/**
	 * Stamps the current time. An id of zero or below is left out of the values by
	 * toCompactValues, and a blank tag makes the result false.
	 */
	fun saveCompactData(id: Int, tag: String?, data: ByteArray?): Boolean {
		try {
			val record = EventRecord()
			record.id = id.toLong()
			record.tag = tag
			record.time = System.currentTimeMillis()
			record.data = data
			return insertCompactRecord(record)
		} catch (th: Throwable) {
			if (!Logger2.logThrowable(2, th)) {
				th.printStackTrace()
			}
		}
		return false
	}
	
	@Synchronized
	fun query(table: String?, columns: Array<String>?, selection: String?, orderBy: String?, limit: String?): Cursor? {
		try {
			val db = helper.getWritableDatabase()
			if (null != db) {
				return db.query(false, table, columns, selection, null, null, null, orderBy, limit)
			}
		} catch (th: Throwable) {
			if (!Logger2.logThrowable(2, th)) {
				th.printStackTrace()
			}
		}
		return null
	}
	
	@Synchronized
	fun deleteRecords(type: Int) {
		val db = helper.getWritableDatabase()
		if (null != db) {
			try {
				// A negative type deletes every row in t_lr.
				val count = db.delete("t_lr", if (type>=0) "_tp = $type" else null, null)
				Logger2.log(1, "[Database] deleted %s data %d", "t_lr", count)
				
				return
			} catch (th: Throwable) {
				if (!Logger2.logThrowable(2, th)) {
					th.printStackTrace()
				}
			}
		}
		
		return
	}
	
	@Synchronized
	fun insertCompactRecord(record: EventRecord): Boolean {
		try {
			val db = helper.getWritableDatabase()
			if (null != db) {
				val values = toCompactValues(record)
				if (null != values) {
					val id = db.replace("t_pf", "_id", values)
					if (id >= 0) {
						Logger2.log(1, "[Database] insert %s success.", "t_pf")
						
						record.id = id
						return true
					}
				}
			}
		} catch (th: Throwable) {
			if (!Logger2.logThrowable(2, th)) {
				th.printStackTrace()
			}
		}
		
		return false
	}
	
	@Synchronized
	fun queryCompactRecords(id: Int): ArrayList<EventRecord>? {
		var cursor: Cursor? = null
		try {
			val list: ArrayList<EventRecord> = ArrayList()
			
			val db = helper.getWritableDatabase()
			if (null != db) {
				val condition = StringBuilder("_id = ${id}")
				
				cursor = db.query("t_pf", null, condition.toString(), null, null, null, null)
				if (null != cursor) {
					val delSql = StringBuilder()
					val delTags = ArrayList<String>()
					while (cursor.moveToNext()) {
						val record = readCompactRecord(cursor)
						if (null != record) {
							list.add(record)
						} else {
							try {
								// Bad rows are tracked by tag with a ? placeholder each, and
								// delTags keeps the tags in the same order as the placeholders.
								val tag = cursor.getString(cursor.getColumnIndex("_tp"))
								delSql.append(" or _tp = ?")
								delTags.add(tag)
							} catch (th2: Throwable) {
								Logger2.log(2, "[Database] unknown id.")
							}
						}
					}
					
					if (delSql.isNotEmpty()) {
						// " or _tp = ? or _tp = ?" becomes "(_tp = ? or _tp = ?) and _id = 7".
						delSql.append(") and _id = $id")
						val count = db.delete("t_pf", "(" + delSql.substring(4), delTags.toTypedArray())
						Logger2.log(2, "[Database] deleted %s illegal data %d.", "t_pf", count)
					}
					
					// An id with no rows returns an empty list; null comes from a missing
					// database, a null cursor or a caught failure.
					return list
				}
			}
		} catch (th: Throwable) {
			if (!Logger2.logThrowable(2, th)) {
				th.printStackTrace()
			}
		} finally {
			cursor?.close()
		}
		return null
	}
}
